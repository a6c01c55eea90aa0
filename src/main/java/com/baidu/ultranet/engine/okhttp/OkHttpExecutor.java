/*
 * Runs a request through HttpEngine, recovering from connection and I/O failures and following
 * redirects or other follow-ups, in the style of OkHttp's call loop. Each recovery or follow-up
 * replaces httpEngine, which is the one cancel reaches. A finally block records the retry count,
 * redirect URLs and Content-Encoding in the request's journal whether the call returns, fails or
 * is canceled.
 */
package com.baidu.ultranet.engine.okhttp;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.baidu.ultranet.engine.RequestExecutor;
import com.baidu.ultranet.extent.log.Journal;
import com.baidu.ultranet.internal.http.HttpEngine;
import com.baidu.ultranet.internal.http.RequestException;
import com.baidu.ultranet.internal.http.RouteException;
import com.baidu.ultranet.internal.http.StreamAllocation;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

public final class OkHttpExecutor implements RequestExecutor {
    public HttpEngine httpEngine;
    public volatile boolean canceled;
    /**
     * Created on the first follow-up; when there is none it stays null and is passed to the
     * journal as null.
     */
    public List<String> redirectUrls;

    @Override
    public final Response execute(Call call, OkHttpClient client, Request request, boolean forWebSocket) throws IOException {
        httpEngine = new HttpEngine(client, request, false, false, forWebSocket, null, null, null);
        final Journal journal = request.journal();
        // retryCount counts recoveries across all follow-ups; priorCount counts follow-up
        // requests.
        int retryCount = 0;
        int priorCount = 0;
        Response response = null;
        try {
            while (!canceled && !call.isCanceled()) {
                // release the stream when sending or reading fails and no recovery is possible
                boolean releaseConnection = true;
                try {
                    httpEngine.sendRequest();
                    httpEngine.readResponse();
                    releaseConnection = false;
                } catch (RequestException e) {
                    // No recovery is attempted here; the finally block releases the connection.
                    throw e.getCause();
                } catch (RouteException e) {
                    final HttpEngine retryEngine = httpEngine.recover(e.getLastConnectException(), null);
                    if (retryEngine != null) {
                        releaseConnection = false;
                        httpEngine = retryEngine;
                        retryCount++;
                        continue;
                    }
                    throw e.getLastConnectException();
                } catch (IOException e) {
                    final HttpEngine retryEngine = httpEngine.recover(e, null);
                    if (retryEngine != null) {
                        releaseConnection = false;
                        httpEngine = retryEngine;
                        retryCount++;
                        continue;
                    }
                    throw e;
                } finally {
                    // Also runs on continue; a successful recovery clears the flag so the retry
                    // engine keeps the stream.
                    if (releaseConnection) {
                        httpEngine.close().release();
                    }
                }

                response = httpEngine.getResponse();
                Request followUp = httpEngine.followUpRequest();

                if (followUp == null) {
                    // WebSocket calls keep the stream allocation; all others release it before
                    // returning.
                    if (!forWebSocket) {
                        httpEngine.releaseStreamAllocation();
                    }
                    return response;
                }

                if (redirectUrls == null) {
                    redirectUrls = new ArrayList<String>(2);
                }
                redirectUrls.add(followUp.url().toString());
                StreamAllocation streamAllocation = httpEngine.close();

                // Pre-increment means the 21st follow-up makes priorCount 21 and throws, after
                // releasing the stream.
                if (++priorCount > 20) {
                    streamAllocation.release();
                    throw new ProtocolException("Too many follow-up requests: " + priorCount);
                }

                // A follow-up needing a different connection gets a fresh allocation (null);
                // otherwise the old one is reused.
                if (!httpEngine.sameConnection(followUp.url())) {
                    streamAllocation.release();
                    streamAllocation = null;
                }

                httpEngine = new HttpEngine(client, followUp, false, false, forWebSocket, streamAllocation, null, response);
            }
            // Reached only when cancellation is seen at the top of the loop.
            httpEngine.releaseStreamAllocation();
            throw new IOException("Canceled");
        } finally {
            // setCode receives the retry count, not an HTTP status.
            if (journal != null) {
                journal.setCode(retryCount);
                journal.setIps(redirectUrls);
                if (response != null) {
                    journal.putHeader("content_encoding", response.header("Content-Encoding"));
                }
            }
        }
    }

    @Override
    public final void cancel() {
        canceled = true;
        if (httpEngine != null) httpEngine.cancel();
    }
}
