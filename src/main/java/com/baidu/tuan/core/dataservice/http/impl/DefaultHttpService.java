/*
 * Keeps a map from each request to the Task running it. exec registers the task before starting it
 * on the executor; the Task removes its own entry in onPostExecute, and abort and close remove
 * entries too. Each obtainClient call builds a new MyHttpClient with 30-second connect and read
 * timeouts, and releaseClient shuts that client's connection manager down. As a result, no
 * connection pool is shared between requests.
 */
package com.baidu.tuan.core.dataservice.http.impl;

import android.content.Context;

import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;
import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.HttpService;
import com.baidu.tuan.core.dataservice.http.NetworkInfoHelper;
import com.baidu.tuan.core.util.BNCookieManager;

import org.apache.http.HttpException;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Runs http requests with the Apache client on an executor, one {@link Task} per request; the
 * handler hears of each on the main thread.
 */
public class DefaultHttpService implements HttpService {
    protected final Context context;
    protected final Executor executor;
    private final NetworkInfoHelper networkInfo;
    /**
     * Keyed by the request object itself, so exec'ing the same request twice leaves only the later
     * task's entry here.
     */
    private final Map<HttpRequest, Task> running = new ConcurrentHashMap<>();

    public DefaultHttpService(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
        this.networkInfo = new NetworkInfoHelper(context);
    }

    /**
     * Connect and socket read timeouts of 30,000 ms each; MyHttpClient's constructor takes these,
     * so overriding this method changes every client.
     */
    public HttpParams createHttpParams() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);
        return params;
    }

    public HttpClient createHttpClient() {
        return new MyHttpClient();
    }

    public Task newTask(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler,
                        RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
        return new Task(this, request, handler, interceptor);
    }

    /** The cookies of the shared cookie store for that host. */
    public String getCookie(String host) {
        return BNCookieManager.getInstance(context).getCookie(host);
    }

    @Override
    public void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
        exec(request, handler, null);
    }

    @Override
    public void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler,
                     RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
        Task task = newTask(request, handler, interceptor);
        // Registering before executeOnExecutor means the entry is already there when the task
        // finishes and removes it.
        running.put(request, task);
        task.executeOnExecutor(executor);
    }

    @Override
    public HttpResponse execSync(HttpRequest request) {
        // Runs doInBackground on the calling thread with no handler and no map entry, so abort and
        // close cannot reach it.
        return newTask(request, null, null).doInBackground();
    }

    @Override
    public void abort(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, boolean abortIfRunning) {
        Task task = running.get(request);
        // A given handler must be the one the task was started with, while null matches any; on a
        // mismatch nothing happens.
        if (task != null && (handler == null || task.handler == handler)) {
            running.remove(request);
            task.cancel(abortIfRunning);
        }
    }

    @Override
    public NetworkInfoHelper networkInfo() {
        return networkInfo;
    }

    @Override
    public void close() {
        // Cancels with interruption allowed; ConcurrentHashMap's iterator tolerates Tasks removing
        // themselves during the loop.
        for (Task t : running.values()) {
            t.cancel(true);
        }
        running.clear();
    }

    /** A client that hands each outgoing request to {@link #process} before it is sent. */
    public class MyHttpClient extends DefaultHttpClient implements HttpRequestInterceptor {

        public MyHttpClient() {
            super(DefaultHttpService.this.createHttpParams());
            // The client registers itself as its own request interceptor, so process sees each
            // request before it is sent.
            addRequestInterceptor(this);
        }

        @Override
        public void process(org.apache.http.HttpRequest request, HttpContext context) throws HttpException, IOException {
        }
    }

    /** One request on the Apache client. */
    public class Task extends HttpClientTask {

        public Task(HttpService service, HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
            super(service, request, handler);
        }

        public Task(HttpService service, HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler,
                    RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
            super(service, request, handler, interceptor);
        }

        @Override
        public HttpClient obtainClient() {
            return createHttpClient();
        }

        @Override
        public void releaseClient(HttpClient client) {
            if (client != null) {
                // Shutting the connection manager down closes that client's connections; a null
                // client is ignored.
                client.getConnectionManager().shutdown();
            }
        }

        @Override
        public void onPostExecute(HttpResponse response) {
            // Drops the map entry before HttpClientTask handles the response.
            running.remove(httpRequest);
            super.onPostExecute(response);
        }
    }
}
