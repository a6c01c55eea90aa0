/*
 * Holds everything describing one HTTP request, such as URL, method, headers, body, cache and
 * retry settings, priority, tag and callback, as mutable fields that callers fill through setters
 * before calling execute. execute passes the whole object to the RequestManager singleton and
 * keeps the Volley Request it returns, which cancel later uses. The body helpers turn strings and
 * form maps into UTF-8 bytes, with encodeParams building the form-encoded text. Subclasses change
 * defaults in their constructors, for example method, cache policy and retry timeout.
 */
package com.baidu.commonkit.httprequester.pub;

import com.android.volley.Request;
import com.android.volley.Response;
import com.baidu.commonkit.httprequester.internal.RequestManager;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class HttpRequester {
    /**
     * Supported request methods.
     */
    public static enum Method {
        GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE, PATCH
    }

    /**
     * Cache control
     */
    public static enum CachePolicy {
        ProtocolCache, IgnoreCache, IgnoreCacheSaveResponseData, ForceCacheElseLoad, ForceCacheDontLoad
    }

    /**
     * Callback interface for delivering parsed responses.
     */
    public interface Callback {
        /**
         * Called when a response is received.
         */
        void onSuccess(int rspCode, Map<String, String> headers, Object output, String... formattedOutput);

        /**
         * Called when the request fails.
         */
        void onFailure(int rspCode, Map<String, String> rspHeaders);
    }


    public String url;

    /**
     * Keyed by header name, so adding a header that already exists replaces its value; setCookie
     * and setCookies write their Cookie entry here.
     */
    public final Map<String, String> headers = new HashMap<>();

    /**
     * Stays null until a body setter receives non-null, non-empty input.
     */
    public byte[] body;

    /**
     * The default matches the text that setFormBody produces.
     */
    public String contentType = "application/x-www-form-urlencoded";

    /**
     * Set by execute; while it is still null, cancel can only set the flag.
     */
    public Request request;

    public Method method = Method.GET;

    public Callback callback;

    public Object requestData;

    public boolean synchronous;

    public boolean canceled = false;

    public CachePolicy cachePolicy = CachePolicy.ProtocolCache;

    public Type responseType;

    public RetryPolicy retryPolicy = new RetryPolicy();

    public boolean shouldRetry = true;

    public Request.Priority priority = Request.Priority.NORMAL;

    public long timeoutMillis = 0;

    public Object tag;

    public Response.ErrorListener errorListener;


    public HttpRequester(String url) {
        this.url = url;
        new StringBuilder().append(hashCode()).append("-").append(System.currentTimeMillis());
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * A null string leaves any earlier body untouched rather than clearing it. UTF-8 is a standard
     * charset in Java, so the catch only wraps the checked exception.
     */
    public void setBodyString(String bodyStr) {
        try {
            if (null != bodyStr) {
                setBody(bodyStr.getBytes("UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
    }

    /**
     * Null or empty maps are ignored and the body stays as it was; otherwise the map becomes form
     * text such as a=1&b=2 and replaces the body.
     */
    public void setFormBody(Map<String, String> form) {
        if (null != form && form.size() > 0) {
            String s = encodeParams(form, "UTF-8");
            setBodyString(s);
        }
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setShouldRetry(boolean should) {
        this.shouldRetry = should;
    }

    /**
     * Overwrites the whole Cookie header with the given string.
     */
    public void setCookie(String cooke) {
        addHeader("Cookie", cooke);
    }

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    public void setRequestData(Object requestData) {
        this.requestData = requestData;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setPriority(Request.Priority priority) {
        this.priority = priority;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Replaces the whole retry policy with the given timeout, zero retries and a backoff
     * multiplier of 1, discarding any earlier settings.
     */
    public void setRetryTimeout(int timeout) {
        this.setRetryPolicy(new RetryPolicy(timeout, 0, 1f));
    }

    /**
     * Writes each cookie as name=value followed by a semicolon, so cookies a=1 and b=2 give
     * a=1;b=2; with a trailing separator. An empty list sets the Cookie header to an empty string,
     * and null leaves the headers unchanged.
     */
    public void setCookies(List<Cookie> cookies) {
        if (null != cookies) {
            StringBuilder sb = new StringBuilder();
            for (Cookie cookie : cookies) {
                sb.append(cookie.name());
                sb.append("=");
                sb.append(cookie.value());
                sb.append(";");
            }
            this.setCookie(sb.toString());
        }
    }

    public void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    public void addHeaders(Map<String, String> headers1) {
        this.headers.putAll(headers1);
    }

    /**
     * The flag is recorded even before execute has stored a request; once a request exists, it is
     * cancelled through Volley as well.
     */
    public void cancel() {
        canceled = true;

        if (null != request) {
            request.cancel();
        }
    }

    public byte[] getBody() {
        return body;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    public Callback getCallback() {
        return callback;
    }

    public String getContentType() {
        return contentType;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public Object getRequestData() {
        return requestData;
    }

    public Method getMethod() {
        return method;
    }

    public Request.Priority getPriority() {
        return priority;
    }

    public Request getRequest() {
        return request;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Falls back to String when no type was set and stores that default, so later calls return the
     * same Type.
     */
    public Type getResponseType() {
        if (null == responseType) {
            responseType = new TypeToken<String>() {
            }.getType();
        }
        return responseType;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public boolean getShouldRetry() {
        return shouldRetry;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    /**
     * Stores the returned Request so cancel and getRequest can reach it; calling execute again
     * overwrites that reference.
     */
    public void execute() {
        request = RequestManager.getInstance().addRequest(this);
    }


    /**
     * Encodes each key and value with URLEncoder, joins them as key=value pairs separated by
     * ampersands and drops the final ampersand. For entries q to "a b" and r to "x&y" the result
     * is q=a+b&r=x%26y, with pairs in the map's iteration order. An empty map yields an empty
     * string, and an unknown encoding name is rethrown unchecked.
     */
    public static String encodeParams(Map<String, String> params, final String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            if (encodedParams.length() > 0) {
                return encodedParams.substring(0, encodedParams.length() - 1);
            } else {
                return encodedParams.toString();
            }
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Groups a timeout, a retry count and a backoff factor; only timeoutMs can change after
     * construction.
     */
    public static class RetryPolicy {
        public int timeoutMs;
        public final int maxRetries;
        public final float backoffMultiplier;

        /**
         * Defaults to a 15000 ms timeout, no retries and a multiplier of 1.
         */
        public RetryPolicy() {
            this(15000, 0, 1f);
        }

        public RetryPolicy(int initialTimeoutMs, int maxNumRetries,
                           float backoffMultiplier) {
            this.timeoutMs = initialTimeoutMs;
            this.maxRetries = maxNumRetries;
            this.backoffMultiplier = backoffMultiplier;
        }

        public float getBackoffMultiplier() {
            return backoffMultiplier;
        }

        public int getTimeoutMs() {
            return timeoutMs;
        }

        public int getMaxRetries() {
            return maxRetries;
        }
    }

}
