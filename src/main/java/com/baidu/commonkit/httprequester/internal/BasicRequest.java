/*
 * Adapts an HttpRequester to Volley. The constructor copies the retry, timeout, tag and no-cache
 * settings, and Volley then pulls the headers, content type, body and priority from the requester
 * through the overrides. Volley calls parseNetworkResponse first, which stores the status, headers
 * and decoded text in fields. It then calls deliverResponse or deliverError, which hand those
 * fields to the requester's Callback. Both deliver methods skip the callback when the requester is
 * canceled or has no callback.
 */
package com.baidu.commonkit.httprequester.internal;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.commonkit.httprequester.pub.HttpRequester;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * The Volley request that carries one HttpRequester: its method, headers, body, retry policy and
 * priority go out, and the reply comes back parsed into the requester's response type (text for
 * String) through its Callback. A reply that can't be read fails with its HTTP status, a request
 * that reached no server with 4000.
 */
public class BasicRequest extends Request<Object> {
    /**
     * Reported by deliverError when the error carries no network response, so it never reached a
     * server.
     */
    public static final int CODE_NO_CONNECTION = 4000;

    public final HttpRequester requester;
    public final long startTime = System.currentTimeMillis();
    /**
     * Set only on the successful parse path, and read later by deliverResponse.
     */
    protected String rawResponse;
    protected int statusCode;
    protected Map<String, String> responseHeaders;

    public BasicRequest(HttpRequester requester) {
        super(toVolleyMethod(requester.getMethod()), requester.getUrl(), null);
        this.requester = requester;
        HttpRequester.RetryPolicy policy = requester.getRetryPolicy();
        // When retrying is off, the policy's count is ignored; with it on and maxRetries 2, Volley
        // tries up to three times in all.
        int retries = requester.getShouldRetry() ? policy.getMaxRetries() : 0;
        // A positive requester timeout overrides the policy's, for example 5000 ms instead of the
        // policy default; zero or less keeps the policy value.
        int timeout = requester.getTimeoutMillis() > 0 ? (int) requester.getTimeoutMillis() : policy.getTimeoutMs();
        setRetryPolicy(new DefaultRetryPolicy(timeout, retries, policy.getBackoffMultiplier()));
        setShouldCache(false);
        setTag(requester.getTag());
    }

    /**
     * Every method not listed here, GET included, maps to GET.
     */
    public static int toVolleyMethod(HttpRequester.Method method) {
        switch (method) {
            case POST:
                return Method.POST;
            case PUT:
                return Method.PUT;
            case DELETE:
                return Method.DELETE;
            case HEAD:
                return Method.HEAD;
            case OPTIONS:
                return Method.OPTIONS;
            case TRACE:
                return Method.TRACE;
            case PATCH:
                return Method.PATCH;
            default:
                return Method.GET;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isDebug() {
        Object data = requester.getRequestData();
        // Logging is on only when the request data is an HttpTagModel whose debug flag is set.
        return data instanceof HttpTagModel && ((HttpTagModel) data).isDebug();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null header map becomes an empty one, so Volley never receives null.
        return requester.getHeaders() != null ? requester.getHeaders() : Collections.<String, String>emptyMap();
    }

    @Override
    public String getBodyContentType() {
        // The charset is always appended, for example "application/json; charset=UTF-8".
        return requester.getContentType() + "; charset=UTF-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return requester.getBody();
    }

    @Override
    public Priority getPriority() {
        return requester.getPriority();
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        statusCode = response.statusCode;
        responseHeaders = response.headers;
        // The bytes are decoded as UTF-8 whatever charset the response headers declare.
        String text = new String(response.data, StandardCharsets.UTF_8);
        if (isDebug()) {
            Log.d("BasicRequest", getUrl() + " -> " + text);
        }
        Object result;
        if (requester.getResponseType() == String.class) {
            result = text;
        } else {
            try {
                result = GsonHelper.GSON.fromJson(text, requester.getResponseType());
            } catch (Exception e) {
                // Returning the error with the response lets deliverError report the real HTTP
                // status rather than 4000.
                return Response.error(new VolleyError(response));
            }
        }
        rawResponse = text;
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Object response) {
        // Canceled requests and requests with no callback are dropped without notice.
        if (requester.isCanceled() || requester.getCallback() == null) {
            return;
        }
        requester.getCallback().onSuccess(statusCode, responseHeaders, response, rawResponse);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (requester.isCanceled() || requester.getCallback() == null) {
            return;
        }
        // A 404 reply reports 404; a timeout with no reply reports 4000.
        int code = error.networkResponse != null ? error.networkResponse.statusCode : CODE_NO_CONNECTION;
        if (isDebug()) {
            Log.d("BasicRequest", getUrl() + " failed: " + code, error);
        }
        requester.getCallback().onFailure(code, error.networkResponse != null ? error.networkResponse.headers : null);
    }
}
