/*
 * Implements Volley's HTTP stack on OkHttp. For each request it derives a client with that
 * request's timeout and copies the request's headers and body into an OkHttp request. It then runs
 * the call synchronously on the calling thread. The reply becomes Volley's HttpResponse, with
 * status, headers and a body stream.
 */
package com.baidu.commonkit.httprequester.internal;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Carries the request queue's requests over OkHttp, so that the client's cookie jar (the app's
 * RequestCookieManager) stores the cookies servers set and sends them back.
 */
public class OkHttpStack extends BaseHttpStack {
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeout = request.getTimeoutMs();
        // newBuilder keeps the base client's cookie jar and other settings; only the timeouts
        // change, and all three take the request's timeout, e.g. 2500 ms each for connect, read
        // and write.
        OkHttpClient call = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        // Additional headers win over the request's own on the same name, because they are put
        // last.
        headers.putAll(additionalHeaders);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any earlier value of the same name, so each name is sent once.
            builder.header(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // The media type comes from getBodyContentType, which for an upload is the multipart type
        // with its boundary.
        RequestBody requestBody = body == null ? null : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            case Request.Method.POST:
                // OkHttp needs a body for POST, PUT and PATCH, so an empty body is sent when the
                // request gives none.
                builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.PUT:
                builder.put(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.PATCH:
                builder.patch(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.DELETE:
                // DELETE accepts a null body.
                builder.delete(requestBody);
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            // Any other method code, GET included, goes out as GET.
            default:
                builder.get();
                break;
        }
        Response response = call.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        // Each header line is kept as its own entry, so repeated names such as Set-Cookie all
        // reach Volley.
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // The body stream is left open for Volley to read. The length is OkHttp's content length
        // cast to int, which is -1 when the reply states none.
        return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(), responseBody.byteStream());
    }
}
