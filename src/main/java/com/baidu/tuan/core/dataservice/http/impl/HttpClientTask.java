/*
 * Sends one HttpRequest through an Apache HttpClient supplied by a subclass and turns the reply
 * into a BasicHttpResponse, recording timings, byte counts and progress in the task's journal.
 * execRequest drives the flow: it marks the request input, obtains a client, applies timeouts and
 * the interceptor hook, builds the method with createUriRequest, executes it, reads and optionally
 * gunzips the body, then releases the client and resets the input. Upload progress arrives through
 * notify from WatchedInputStream, and download progress is reported inside the read loop. Both
 * throttle onProgressUpdate to about once per 100 ms, except when the expected total is reached.
 */
package com.baidu.tuan.core.dataservice.http.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;
import com.baidu.tuan.core.dataservice.http.FormInputStream;
import com.baidu.tuan.core.dataservice.http.HttpParams;
import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.HttpService;
import com.baidu.tuan.core.dataservice.http.journal.Summary;
import com.baidu.tuan.core.dataservice.http.journal.Timeline;
import com.baidu.tuan.core.util.CountInputStream;
import com.baidu.tuan.core.util.HttpHelper;
import com.baidu.tuan.core.util.Profiler;
import com.baidu.tuan.core.util.netmonitor.NetworkMonitor;
import com.baidu.tuan.core.util.netmonitor.speed.DownloadRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 * 使用HttpClient发送请求响应
 */
public abstract class HttpClientTask extends BaseHttpTask implements WatchedInputStream.Listener {

    // 上一次进度通知时间
    public long lastSentNotifyMillis;

    // 当前执行的request对象
    public HttpUriRequest currentRequest;

    public HttpClientTask(HttpService httpService, HttpRequest httpRequest, RequestHandler<HttpRequest, HttpResponse> handler) {
        super(httpService, httpRequest, handler);
    }

    public HttpClientTask(HttpService httpService, HttpRequest httpRequest, RequestHandler<HttpRequest, HttpResponse> handler, RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
        super(httpService, httpRequest, handler, interceptor);
    }

    @Override
    public HttpResponse execRequest(HttpRequest request) throws IOException {
        // bakIs is set only when the input supports mark, so the finally block can rewind the body
        // for a later read. Under the InputStream contract, reset may fail once more than the 16
        // KB readlimit has been consumed, and that failure is swallowed below.
        InputStream bakIs = null;
        HttpClient httpClient = null;
        HttpResponse response = null;
        Timeline timeline = this.journal.timeline();
        com.baidu.tuan.core.dataservice.http.journal.Progress progress = this.journal.progress();
        Summary summary = this.journal.summary();
        try {
            timeline.setStartMillis(localTime.currentTimeMillis());
            // 只有成功mark的输入流才在结束时reset
            InputStream input = httpRequest.input();
            if (input != null && input.markSupported()) {
                input.mark(1024 * 16);
                bakIs = input;
            }
            // Timeouts are written into the client's own params, so they must be applied after
            // obtainClient and before execute.
            httpClient = obtainClient();
            applyTimeouts(httpClient);

            applyBeforeRequest(request, httpClient);

            // 前一次请求url
            request.setLastRequestUrl(request.url());
            // createUriRequest resets sentBytes and may wrap the body for upload progress. The
            // body size is read here only for POST, and getContentLength returns -1 when the size
            // is unknown, hence the clamp to 0 below.
            currentRequest = createUriRequest();
            if (currentRequest instanceof HttpPost) {
                HttpEntity entity = ((HttpPost) currentRequest).getEntity();
                if (entity != null) {
                    long requestSize = entity.getContentLength();
                    summary.setRequestBodyBytes(requestSize);
                }
            }
            if (summary.getRequestBodyBytes() < 0) {
                summary.setRequestBodyBytes(0);
            }
            // 是否上报"Request Header Length"
            if (httpClient instanceof DefaultHttpClient) {
                ((DefaultHttpClient) httpClient).addRequestInterceptor(new CalculateRequestHeaderInterceptor());
            }
            // The CalculateRequestHeaderInterceptor added just above fills requestHeaderBytes
            // while execute sends the request. The finally block removes it again, so a reused
            // client does not gather one interceptor per call.
            timeline.setConnectStartMillis(localTime.currentTimeMillis());
            org.apache.http.HttpResponse httpResponse = httpClient.execute(currentRequest);

            timeline.setConnectEndMillis(localTime.currentTimeMillis());

            // 取得connectVersion, h11;
            summary.setProtocol("h11");
            DownloadRecord downloadRecord = new DownloadRecord().downloadStart();
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            timeline.setTtfbMillis(localTime.currentTimeMillis());
            summary.setStatusCode(statusCode);
            timeline.setTtfbMillis(localTime.currentTimeMillis());
            long contentLength = 0;
            InputStream is = null;
            // A response without an entity is treated as an empty body, so the reading code below
            // needs no null checks.
            HttpEntity entity = httpResponse.getEntity() != null ? httpResponse.getEntity() : new ByteArrayEntity(new byte[0]);
            contentLength = entity.getContentLength();
            // 超出int范围或未知时记为-1
            progress.setResponseContentLength((int) ((contentLength > Integer.MAX_VALUE || contentLength < 0) ? -1 : contentLength));
            progress.setReceivedBytes(0);

            // download
            Header[] encodings = httpResponse.getHeaders("Content-Encoding");
            // The first non-empty Content-Encoding value wins. If every value is empty, ce ends as
            // that empty value and matches neither gzip check.
            String ce = null;
            if (encodings != null) {
                int l = encodings.length;
                for (int i = 0; i < l; i++) {
                    ce = encodings[i].getValue();
                    if (!TextUtils.isEmpty(ce)) {
                        break;
                    }
                }
            }

            byte[] bytes;
            // Streaming with progress is used only for GET responses that declare at least 4 KB
            // and have a handler. An unknown length is stored as -1, so it takes the direct path.
            // Example: a GET with Content-Length 10000 streams, while a POST of 100 KB is read in
            // one call.
            if (!"GET".equals(request.method()) || progress.getResponseContentLength() < 4 * 1024 || handler == null) {
                // 直接从Entity读取内容, 不报告进度
                bytes = EntityUtils.toByteArray(entity);
                // 二者保持一致
                contentLength = bytes.length;
                // Here contentLength is the compressed byte count, and the decompressed size ends
                // up in bytes.length after the gzip step.
                progress.setResponseContentLength(bytes.length);
                // 处理gzip
                if (ce != null && "gzip".equals(ce)) {
                    ByteArrayInputStream data = new ByteArrayInputStream(bytes);
                    GZIPInputStream gzip = new GZIPInputStream(data);
                    // The buffer starts at the compressed size and grows as ByteArrayBuffer
                    // appends, so gunzipped data larger than the initial capacity still fits.
                    ByteArrayBuffer buffer = new ByteArrayBuffer((int) progress.getResponseContentLength());
                    byte[] tmp = new byte[4 * 1024];
                    int count = 0;
                    while ((count = gzip.read(tmp, 0, tmp.length)) != -1) {
                        buffer.append(tmp, 0, count);
                    }
                    bytes = buffer.toByteArray();
                    gzip.close();
                    data.close();
                }
            } else {
                // 需要报告进度，采用流方式读取
                ByteArrayBuffer buffer = new ByteArrayBuffer((int) progress.getResponseContentLength());
                byte[] tmp = new byte[4 * 1024];
                int count = 0;
                // 流量统计
                is = entity.getContent();
                // The counter wraps the raw entity stream before any GZIPInputStream, so count()
                // reports bytes on the wire, not decompressed bytes.
                CountInputStream countInput = new CountInputStream(is);

                // gzip
                InputStream netIs = null;
                if (ce != null && "gzip".equalsIgnoreCase(ce)) {
                    netIs = new GZIPInputStream(countInput);
                } else {
                    netIs = countInput;
                }

                // 读取数据
                long lastReportMillis = 0;
                // Each chunk adds its decompressed length to receivedBytes. Reaching the declared
                // length notifies on every chunk; otherwise notification happens at most every 100
                // ms. Because lastReportMillis starts at 0, the first chunk notifies at once.
                while ((count = netIs.read(tmp, 0, tmp.length)) != -1) {
                    buffer.append(tmp, 0, count);
                    // notify
                    progress.setReceivedBytes(progress.getReceivedBytes() + count);
                    if (progress.getReceivedBytes() >= progress.getResponseContentLength()) {
                        onProgressUpdate();
                    } else {
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastReportMillis > 100) {
                            lastReportMillis = now;
                            onProgressUpdate();
                        }
                    }
                }
                bytes = buffer.toByteArray();
                netIs.close();
                contentLength = countInput.count();
            }
            // Consuming the entity releases the underlying connection. It runs only on the success
            // path, since an exception jumps straight to the catch block.
            entity.consumeContent(); // 释放HttpEntity连接

            if (0 == contentLength) {
                // 没有返回的content-length
                contentLength = bytes.length;
            }
            // The download speed sample uses the wire byte count taken above, not the gunzipped
            // size.
            downloadRecord.downloadFinish(contentLength);

            // 提交下载速度
            NetworkMonitor.getInstance().addDownloadRecord(downloadRecord);

            // 返回响应信息
            ArrayList<NameValuePair> headers = new ArrayList<NameValuePair>(8);
            // The headers are copied into name/value pairs in the order the response lists them,
            // and duplicates are kept.
            for (Header header : httpResponse.getAllHeaders()) {
                headers.add(new BasicNameValuePair(header.getName(), header.getValue()));
            }

            // requestHeaderBytes holds whatever the interceptor last wrote. When the client is not
            // a DefaultHttpClient, it keeps its previous value.
            summary.setRequestHeaderBytes(requestHeaderBytes);
            summary.setRequestBodyBytes(summary.getRequestBodyBytes());
            summary.setResponseHeaderBytes(HttpHelper.getHeadersByteSize(headers) + HttpHelper.getStatusLineByteSize(httpResponse.getStatusLine()));
            summary.setResponseBodyBytes(contentLength);
            // Example: a 2048-byte gzip body that expands to 10240 bytes records ResponseBodyBytes
            // 2048 and ResponseGunzipBodyBytes 10240.
            summary.setResponseGunzipBodyBytes(bytes.length);
            response = new BasicHttpResponse(statusCode, bytes, headers, null);
        } catch (Exception e) {
            // Every failure, including an unknown method or an I/O or gzip error, becomes status 0
            // with no body or headers and carries the exception. As a result, execRequest does not
            // propagate these exceptions.
            response = new BasicHttpResponse(0, null, null, e);
        } finally {
            if (null != httpClient) {
                // Removing by class undoes the addRequestInterceptor call made before execute,
                // even when the request failed.
                if (null != httpClient && httpClient instanceof DefaultHttpClient) {
                    ((DefaultHttpClient) httpClient).removeRequestInterceptorByClass(CalculateRequestHeaderInterceptor.class);
                }
                releaseClient(httpClient);
            }
            if (null != bakIs) {
                try {
                    // The input is rewound only when it was marked at the start, so a later read
                    // of httpRequest.input() begins at the body start again.
                    bakIs.reset();
                } catch (Exception e) {
                }
            }
            // The end time is stamped on both success and failure, so the timeline always closes.
            timeline.setEndMillis(localTime.currentTimeMillis());
            // The profiler section named after the request is closed only when profiling is
            // enabled.
            if (Profiler.sEnable) {
                Profiler.endSection("DefaultHttpService.Task.doInBackground " + Profiler.shortName(request));
            }
        }
        return response;
    }

    /**
     * 创建HttpClient
     */
    public abstract HttpClient obtainClient();

    /**
     * 释放HttpClient
     */
    public abstract void releaseClient(HttpClient httpClient);

    // 要发送的请求的Header大小
    public long requestHeaderBytes;

    /**
     * Runs as the client sends the request, so the byte size covers the final header set plus the
     * request line. The line is computed from the task's httpRequest rather than the Apache
     * request. The result is stored in the outer task's requestHeaderBytes.
     */
    public class CalculateRequestHeaderInterceptor implements HttpRequestInterceptor {

        @Override
        public void process(org.apache.http.HttpRequest request, HttpContext context) throws HttpException, IOException {
            requestHeaderBytes = HttpHelper.getHeadersByteSize(request.getAllHeaders()) + HttpHelper.getRequestLineByteSize(httpRequest);
        }
    }

    @Override
    public void notify(int readCount) {
        // Upload progress is tracked only when a handler can receive it.
        if (handler == null) {
            return;
        }
        // 如果已经有接收进度了，就不应该再更新发送进度了
        com.baidu.tuan.core.dataservice.http.journal.Progress progress = journal.progress();
        // Once response bytes have arrived, late reads from the request stream no longer move the
        // upload progress.
        if (progress.getReceivedBytes() > 0) {
            return;
        }
        progress.setSentBytes(progress.getSentBytes() + readCount);
        // notify
        if (progress.getSentBytes() >= progress.getRequestContentLength()) {
            onProgressUpdate();
        } else {
            long now = SystemClock.elapsedRealtime();
            if (now - lastSentNotifyMillis > 100) {
                lastSentNotifyMillis = now;
                onProgressUpdate();
            }
        }
    }

    /**
     * 创建请求
     */
    public HttpUriRequest createUriRequest() throws Exception {
        // GET and DELETE carry no body. POST and PUT attach the request input as their body. Any
        // other method throws IllegalArgumentException, which execRequest turns into a status-0
        // response.
        com.baidu.tuan.core.dataservice.http.journal.Progress progress = journal.progress();
        progress.setSentBytes(0);
        HttpUriRequest req = null;
        if ("GET".equals(httpRequest.method())) {
            req = new HttpGet(httpRequest.url());
        } else if ("POST".equals(httpRequest.method())) {
            HttpPost post = new HttpPost(httpRequest.url());
            req = post;
            InputStream inputStream = httpRequest.input();
            if (null != inputStream) {
                if (inputStream instanceof FormInputStream) {
                    // A FormInputStream is sent as a URL-encoded UTF-8 form built from its pairs,
                    // so no upload progress is recorded for it.
                    post.setEntity(new UrlEncodedFormEntity(((FormInputStream) inputStream).form(), HTTP.UTF_8));
                } else {
                    // 用户设定的
                    long totalSize = inputStream.available();
                    // 设置到进度中
                    progress.setRequestContentLength(totalSize);
                    // uploadSize大于4K 才需要报告进度
                    if (totalSize > 4 * 1024) {
                        // Only bodies larger than 4 KB are wrapped, so smaller uploads never
                        // trigger notify. Their requestContentLength is still recorded from
                        // available().
                        WatchedInputStream watchedInput = new WatchedInputStream(inputStream, 4 * 1024);
                        watchedInput.setListener(this);
                        inputStream = watchedInput;
                    }
                    // The entity length comes from available() on the possibly wrapped stream.
                    post.setEntity(new InputStreamEntity(inputStream, inputStream.available()));
                }
            }
        } else if ("PUT".equals(httpRequest.method())) {
            HttpPut put = new HttpPut(httpRequest.url());
            req = put;
            InputStream inputStream = httpRequest.input();
            if (null != inputStream) {
                long totalSize = inputStream.available();
                // 设置到进度中
                progress.setRequestContentLength(totalSize);
                // uploadSize大于4K 才需要报告进度
                if (totalSize > 4 * 1024) {
                    // This mirrors the POST path, because PUT bodies are never treated as forms.
                    WatchedInputStream watchedInput = new WatchedInputStream(inputStream, 4 * 1024);
                    watchedInput.setListener(this);
                    inputStream = watchedInput;
                }
                put.setEntity(new InputStreamEntity(inputStream, inputStream.available()));
            }
        } else if ("DELETE".equals(httpRequest.method())) {
            req = new HttpDelete(httpRequest.url());
        } else {
            throw new IllegalArgumentException("unknown http method " + httpRequest.method());
        }

        // header
        if (null != httpRequest.headers()) {
            for (NameValuePair header : httpRequest.headers()) {
                // setHeader replaces any earlier value, so when a name repeats, the last pair in
                // httpRequest.headers() wins.
                req.setHeader(header.getName(), header.getValue());
            }
        }

        // proxy
        HttpService httpService = this.httpService;
        // Without a service or network info, the proxy is null and no default proxy is set on the
        // request's params.
        HttpHost proxy = httpService == null || httpService.networkInfo() == null ? null : httpService.networkInfo().getWapCompatProxyHttpHost();
        ConnRouteParams.setDefaultProxy(req.getParams(), proxy);
        return req;
    }

    /**
     * Hands the request and client to the interceptor before the method is built, so the hook can
     * still change the request or the client. The client is passed untyped as Object.
     */
    public void applyBeforeRequest(HttpRequest request, Object httpClient) {
        if (interceptor != null) {
            interceptor.onBeforeRequest(request, httpClient);
        }
    }

    /**
     * Only positive timeouts are applied. Zero or negative values leave the client's existing
     * settings, so with connectTimeout 0 and readTimeout 15000 only the socket timeout is set.
     */
    public final void applyTimeouts(HttpClient httpClient) {
        HttpParams params = httpRequest.httpParams();
        if (null != params) {
            org.apache.http.params.HttpParams httpParams = httpClient.getParams();
            if (null != httpParams) {
                int connectTimeout = params.getConnectTimeout();
                int readTimeout = params.getReadTimeout();
                if (connectTimeout > 0) {
                    HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
                }
                if (readTimeout > 0) {
                    HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
                }
            }
        }
    }

}
