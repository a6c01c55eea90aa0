/*
 * Groups HTTP client helpers around Apache HttpClient. A background thread periodically prunes a
 * ClientConnectionManager's pool. A DefaultHttpClient subclass installs a keep-alive strategy that
 * gives connections a default lifetime when the server states none.
 */
package com.baidu.commonkit.http;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class HttpRequester {

    public static class Builder {

    }

    /**
     * Http 请求拦截处理
     */
    public interface InterceptRequest {


    }

    private static class HttpRequesterData {

        /**
         * Starts false.
         */
        private boolean enabled = false;

    }

    /**
     * 客户端连接管理
     */
    public static class IdleConnectionMonitorThread extends Thread {

        /**
         * Set once in the constructor; the thread only runs expiry and idle cleanup on it.
         */
        private ClientConnectionManager connectionManager;

        /**
         * volatile so the loop on the monitor thread sees the flag that shutdown() sets from
         * another thread.
         */
        private volatile boolean shutdown;

        public IdleConnectionMonitorThread(ClientConnectionManager connectionManager) {
            this.connectionManager = connectionManager;
        }

        @Override
        public void run() {
            try {
                while (!shutdown) {
                    synchronized (this) {
                        // wait releases the monitor, so shutdown() can acquire it and notifyAll to
                        // cut the 5 s pause short; after any wake the cleanup runs once more
                        // before the flag is rechecked. Example: a connection idle since time T is
                        // closed on the first pass after T+15 s, so at most about 20 s after T.
                        wait(5000);
                        // Close expired connections
                        connectionManager.closeExpiredConnections();
                        // Close connections
                        // that have been idle longer than 15 sec
                        connectionManager.closeIdleConnections(15, TimeUnit.SECONDS);
                    }
                }
            } catch (InterruptedException ex) {
                // terminate
            }
        }

        public void shutdown() {
            // The flag is set before notifying, so the woken thread sees it at its next loop
            // check.
            shutdown = true;
            synchronized (this) {
                // notifyAll requires holding the monitor, hence the synchronized block; otherwise
                // IllegalMonitorStateException is thrown.
                notifyAll();
            }
        }

    }

    /**
     * Http 客户端（自定义 Keep-Alive 策略）
     */
    static final class AutoHttpClient extends DefaultHttpClient {

        @Override
        protected ConnectionKeepAliveStrategy createConnectionKeepAliveStrategy() {
            // DefaultHttpClient calls this factory method while building its client, so the
            // override installs the fallback strategy below.
            return new AutoKeepAliveStrategy();
        }

    }

    /**
     * Keep-Alive 链接的处理
     */
    static final class AutoKeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {

        @Override
        public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
            long keepAlive = super.getKeepAliveDuration(response, context);
            // The default strategy returns -1 when the response has no Keep-Alive timeout.
            // Example: no header gives 15000 ms, and "Keep-Alive: timeout=5" gives 5000 ms.
            return keepAlive <= 0 ? 15 * 1000 : keepAlive;
        }

    }

}
