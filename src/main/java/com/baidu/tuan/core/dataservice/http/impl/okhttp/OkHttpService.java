/*
 * Runs HttpRequests on OkHttp. exec wraps each request in a Task and hands it to a Dispatcher,
 * which starts it when allowed. Each Task builds its client from one static base client, adding
 * the lazily created disk cache, per-request timeouts and any proxy, and it reports to the
 * dispatcher when it ends so the next task can start. execSync skips the dispatcher entirely.
 */
package com.baidu.tuan.core.dataservice.http.impl.okhttp;

import android.content.Context;

import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;
import com.baidu.tuan.core.dataservice.http.HttpParams;
import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.HttpService;
import com.baidu.tuan.core.dataservice.http.NetworkInfoHelper;
import com.baidu.tuan.core.util.BNCookieManager;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import java.io.File;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

public class OkHttpService implements HttpService {

    /**
     * Static, so every service instance shares this verifier and the base client with its
     * connection pool. Builders derived through newBuilder share that pool too.
     */
    public static final HostnameVerifier hostnameVerifier =
            new DNSProxyCompatHostnameVerifier(OkHostnameVerifier.INSTANCE);
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .hostnameVerifier(hostnameVerifier)
            .build();
    public final Context context;
    public final NetworkInfoHelper networkInfoHelper;
    public okhttp3.Cache cache;
    public boolean cacheUnavailable = false;
    public Dispatcher dispatcher;

    public OkHttpService(Context context) {
        this(context, new HttpDispatcher());
    }

    /**
     * Despite its name, strategy is the dispatcher itself. A null value gets a default
     * HttpDispatcher.
     */
    public OkHttpService(Context context, Dispatcher strategy) {
        this.context = context;
        this.dispatcher = strategy != null ? strategy : new HttpDispatcher();
        this.networkInfoHelper = new NetworkInfoHelper(context);
    }

    @Override
    public void abort(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, boolean abortIfRunning) {
        dispatcher.cancel(request, handler, abortIfRunning);
    }

    public String getCookie(String url) {
        return BNCookieManager.getInstance(context).getCookie(url);
    }

    @Override
    public void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
        exec(request, handler, null);
    }

    @Override
    public void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
        Task task = newTask(request, handler, interceptor);
        dispatcher.enqueue(task);
    }

    @Override
    public HttpResponse execSync(HttpRequest request) {
        Task task = newTask(request, null, null);
        // Runs on the caller's thread with no handler and no interceptor. It is never queued, so
        // it is not counted by the dispatcher's concurrency limit.
        return task.doInBackground();
    }

    public Task newTask(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler,
                         RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
        return new Task(this, request, handler, interceptor);
    }

    /**
     * Synchronized so concurrent tasks create only one cache. A plain file occupying the directory
     * path is deleted first. The cache holds up to 10 MiB. After any failure, cacheUnavailable
     * stops further attempts and null is returned.
     */
    public synchronized okhttp3.Cache obtainCache() {
        if (cache == null) {
            if (!cacheUnavailable) {
                try {
                    final File cacheDir = new File(context.getCacheDir(), "ultranet");
                    if (cacheDir.exists() && cacheDir.isFile()) {
                        cacheDir.delete();
                    }
                    cacheDir.mkdirs();
                    cache = new okhttp3.Cache(cacheDir, 10L * 1024L * 1024L);
                } catch (Throwable e) {
                    e.printStackTrace();
                    cacheUnavailable = true;
                }
            }
        }
        return cache;
    }

    @Override
    public NetworkInfoHelper networkInfo() {
        return networkInfoHelper;
    }

    public static Dispatcher dispatcherOf(OkHttpService tasks) {
        return tasks.dispatcher;
    }

    public class Task extends OkHttpTask {

        public Task(HttpService service, HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
            super(service, request, handler);
        }

        public Task(HttpService service, HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
            super(service, request, handler, interceptor);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Tells the dispatcher the task has ended so a queued task can start.
            dispatcherOf(OkHttpService.this).finished(this);
        }

        @Override
        public void onPostExecute(HttpResponse response) {
            // The result is delivered only if the dispatcher still held this task as running. A
            // task removed by abort returns false here, so its result is dropped.
            if (dispatcherOf(OkHttpService.this).finished(this)) {
                super.onPostExecute(response);
            }
        }

        @Override
        public OkHttpClient.Builder newClientBuilder() {
            OkHttpClient.Builder builder = client.newBuilder();
            okhttp3.Cache diskCache = obtainCache();
            if (diskCache != null) {
                builder.cache(diskCache);
            }
            HttpParams params = httpRequest.httpParams();
            if (params != null) {
                int connectTimeout = params.getConnectTimeout();
                int readTimeout = params.getReadTimeout();
                // Per-request timeouts are in milliseconds. A value of 0 or less keeps the 30
                // second default, while e.g. 5000 gives 5 seconds.
                if (connectTimeout > 0) {
                    builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
                }
                if (readTimeout > 0) {
                    builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
                }
            }
            Proxy proxy = networkInfoHelper.getWapCompatProxy();
            if (proxy != null) {
                builder.proxy(proxy);
            }
            return builder;
        }

    }

    @Override
    public synchronized void close() {
        if (client != null) {
            // The client is static, so this drops pooled connections for every service instance,
            // not only this one.
            client.connectionPool().evictAll();
        }
    }

}
