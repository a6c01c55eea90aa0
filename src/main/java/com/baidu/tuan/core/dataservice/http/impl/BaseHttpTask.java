/*
 * Runs one HTTP request as a background task and reports its outcome to a RequestHandler.
 * onPreExecute announces the start to the handler. doInBackground delegates the network work to
 * the subclass's execRequest and turns any thrown error into a response with status 0 and no
 * result. It also attaches the task's own journal when the response carries none. onPostExecute
 * then routes that response to the handler's finish or failed callback, and onProgressUpdate reads
 * the same journal's Progress to report send or receive progress. startTime, set in the
 * constructor, is the base for every elapsed time written to the debug log.
 */
package com.baidu.tuan.core.dataservice.http.impl;

import android.os.SystemClock;

import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;
import com.baidu.tuan.core.dataservice.http.FormInputStream;
import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.HttpService;
import com.baidu.tuan.core.dataservice.http.journal.Journal;
import com.baidu.tuan.core.dataservice.http.journal.Progress;
import com.baidu.tuan.core.dataservice.http.journal.impl.JournalImpl;
import com.baidu.tuan.core.util.HttpUtils;
import com.baidu.tuan.core.util.LocalTime;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.MyTask;
import com.baidu.tuan.core.util.Profiler;
import com.baidu.ultranet.extent.brotli.BrotliMonitor;
import com.baidu.ultranet.extent.brotli.UnbrotliException;

import java.io.IOException;

public abstract class BaseHttpTask extends MyTask<Void, Void, HttpResponse> {

    public final HttpService httpService;
    public final HttpRequest httpRequest;
    public final RequestHandler<HttpRequest, HttpResponse> handler;
    public final RequestInterceptor<HttpRequest, HttpResponse> interceptor;
    /**
     * One journal per task: brotli success is recorded in its summary, its Progress feeds
     * onProgressUpdate, and it becomes the response's journal when execRequest supplies none.
     */
    public final Journal journal;
    public final LocalTime localTime;
    public volatile int state;
    /**
     * Taken at construction, so logged durations count from task creation rather than from the
     * start of doInBackground.
     */
    public volatile long startTime;

    public BaseHttpTask(HttpService httpService, HttpRequest httpRequest,
            RequestHandler<HttpRequest, HttpResponse> handler) {
        // A task built this way has no interceptor; the field stays null.
        this(httpService, httpRequest, handler, null);
    }

    public BaseHttpTask(HttpService httpService, HttpRequest httpRequest,
            RequestHandler<HttpRequest, HttpResponse> handler, RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
        this.httpService = httpService;
        this.httpRequest = httpRequest;
        this.handler = handler;
        this.interceptor = interceptor;
        this.journal = new JournalImpl();
        this.localTime = new LocalTime();
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onCancelled() {
        // The abort message is built only at debug level, so cancellation costs no string work
        // otherwise.
        if (isDebugEnabled()) {
            long tt = SystemClock.elapsedRealtime() - startTime;
            Log.d("http", new StringBuilder("abort (").append(httpRequest.method()).append(",")
                    .append(journal.summary().getStatusCode()).append(",").append(tt).append("ms) ")
                    .append(httpRequest.url()).toString());
            if (httpRequest.input() instanceof FormInputStream) {
                Log.d("http", "    " + ((FormInputStream) httpRequest.input()).toString());
            }
        }
    }

    /**
     * Implementations may throw anything; doInBackground converts every Throwable into a failed
     * response instead of letting it escape.
     */
    public abstract HttpResponse execRequest(HttpRequest req) throws IOException;

    public RequestHandler<HttpRequest, HttpResponse> getHandler() {
        return handler;
    }

    @Override
    public void onPreExecute() {
        if (Profiler.sEnable) {
            Profiler.milestone("HttpTask.onPreExecute " + Profiler.shortName(httpRequest));
        }
        handler.onRequestStart(httpRequest);
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(3);
    }

    @Override
    public void onPostExecute(HttpResponse httpResponse) {
        // Success means a non-null result, not a 2xx status, so any response the subclass returns
        // with a result counts as finished.
        if (httpResponse.result() != null) {
            handler.onRequestFinish(httpRequest, httpResponse);
        } else {
            handler.onRequestFailed(httpRequest, httpResponse);
        }
        if (isDebugEnabled()) {
            long tt = SystemClock.elapsedRealtime() - startTime;
            StringBuilder sb = new StringBuilder();
            if (httpResponse.result() != null) {
                sb.append("finish (");
            } else {
                sb.append("fail (");
            }
            // The line reads e.g. "finish (GET,200,135ms) url"; failures created in doInBackground
            // show status 0.
            sb.append(httpRequest.method()).append(',').append(httpResponse.statusCode()).append(',').append(tt)
                    .append("ms")
                    .append(") ")
                    .append(httpRequest.url());
            Log.d("http", sb.toString());
            if (httpRequest.input() instanceof FormInputStream) {
                Log.d("http", "    " + ((FormInputStream) httpRequest.input()).toString());
            }
            if (httpResponse.result() == null) {
                Log.d("http", "    " + httpResponse.error());
            }
        }
    }

    @Override
    public void onProgressUpdate(Void... values) {
        Progress p = journal.progress();
        // Once any byte has arrived, download progress is reported; until then upload progress is
        // reported instead.
        if (p.getReceivedBytes() > 0) {
            // The length is narrowed to int; an unknown or non-positive total skips reporting
            // entirely, so the handler never receives a zero divisor.
            int total = (int) p.getResponseContentLength();
            if (total > 0) {
                if (Log.isLoggable(3)) {
                    // Multiplying by 100F makes the division floating point: 512 received of 2048
                    // gives 25, where integer math on small ratios would truncate to 0.
                    int n = (int) (p.getReceivedBytes() * 100F / total);
                    Log.d("http", new StringBuilder().append("receive progress (").append(n).append("%) ")
                            .append(httpRequest.url()).toString());
                }
                handler.onRequestProgress(httpRequest, (int) p.getReceivedBytes(), total);
            }
        } else {
            int total = (int) p.getRequestContentLength();
            if (total > 0) {
                if (Log.isLoggable(3)) {
                    int n = (int) (p.getSentBytes() * 100F / total);
                    Log.d("http", new StringBuilder().append("send progress (").append(n).append("%) ")
                            .append(httpRequest.url()).toString());
                }
                handler.onRequestProgress(httpRequest, (int) p.getSentBytes(), total);
            }
        }
    }

    @Override
    public HttpResponse doInBackground(Void... args) {
        if (Profiler.sEnable) {
            Profiler.beginSection("HttpTask.doInBackground " + Profiler.shortName(httpRequest));
        }
        HttpResponse result;
        try {
            result = execRequest(httpRequest);
           //响应为brotli编码且已解压成功
            if("br".equalsIgnoreCase(HttpUtils.getHeader(result.headers(), "Content-Encoding"))){
                journal.summary().setExtraInfo("unbrotliSuccess", "1");
            }
        } catch (UnbrotliException e){
            result = new BasicHttpResponse(0, null, null, e);
            //记录解压失败
            BrotliMonitor.getInstance().recordFailure();
           
        }catch (Throwable ex) {
            // Status 0, no headers and a null result make onPostExecute treat this as a failure
            // and log the error.
            result = new BasicHttpResponse(0, null, null, ex);
        } finally {
            if (Profiler.sEnable) {
                Profiler.endSection("HttpTask.doInBackground " + Profiler.shortName(httpRequest));
            }
        }
        // A journal set by execRequest is kept; only an empty slot, such as in the error responses
        // built above, gets the task's journal.
        if (result.journal() == null) {
            result.setJournal(journal);
        }
        return result;
    }

    public HttpRequest request() {
        return httpRequest;
    }

    @Override
	public String toString() {
        // Priority first, e.g. "MEDIUM url", so task listings show scheduling order at a glance.
        return new StringBuilder().append(httpRequest.priority()).append(" ").append(httpRequest.url()).toString();
    }

}
