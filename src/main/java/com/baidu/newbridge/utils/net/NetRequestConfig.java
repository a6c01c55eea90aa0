/*
 * Collects per-request options for a Volley request: retry, content type, headers, body kind,
 * priority, caching, forced mocking, and flags for error messages and loading. All fields are
 * public, and several accessors read a field under another name. getUrlParams returns headers,
 * getMinDuration returns timeout, isMock returns forceMock and isForceForm returns formBody. Pairs
 * added with putFormParam are joined into a key=value body by getBody, and having any such pair is
 * what isDirectBody reports.
 */
package com.baidu.newbridge.utils.net;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public class NetRequestConfig {
    public boolean shouldRetry = true;
    public String contentType;
    /**
     * Read back by getMinDuration and written by both setTimeout and setCacheTime, so whichever of
     * those two setters runs last decides the value.
     */
    public int timeout;
    /**
     * Stays null until the first putHeader call, and getUrlParams returns it as is, so callers may
     * get null.
     */
    public Map<String, String> headers;
    public boolean jsonBody;
    /**
     * 原始的字符串body
     */
    public boolean rawStringBody = true;
    public boolean forceMock;
    public Request.Priority priorityLevel = Request.Priority.NORMAL;
    public boolean cacheEnabled = true;
    /**
     * A HashMap, so the order of pairs in getBody need not match the order they were added.
     */
    public Map<String, Object> formParams = new HashMap<>();
    public boolean formBody;
    /**
     * Hands the caller the whole reply as JSON text instead of its data.
     */
    public boolean rawResult;
    /**
     * False keeps the request alive when its page cancels its requests.
     */
    public boolean cancelable = true;
    /**
     * False keeps error toasts from the user.
     */
    public boolean showMessage = true;
    /**
     * Whether a loading indicator shows while the request runs; requests show none by default.
     */
    public boolean showLoading;

    public boolean isRawResult() {
        return rawResult;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isShowMessage() {
        return showMessage;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    public void putFormParam(String key, Object value) {
        formParams.put(key, value);
    }

    public void putHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    public String getContentType() {
        return contentType;
    }

    public int getMinDuration() {
        return timeout;
    }

    /**
     * Sets the minimum time in milliseconds before a success is delivered (see timeout).
     */
    public void setCacheTime(int cacheTime) {
        this.timeout = cacheTime;
    }

    /**
     * Returns null when there are no form parameters. Otherwise each pair is appended as
     * key=value& in its plain string form, with a null value written as the text null. For
     * example, {a:1, b:x} gives a=1&b=x, in the map's iteration order. The bytes use the platform
     * default charset.
     */
    public byte[] getBody() {
        if (formParams.size() == 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : formParams.entrySet()) {
            stringBuilder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // The builder is never empty here, so cutting its last character safely removes only the
        // trailing '&'.
        return stringBuilder.subSequence(0, stringBuilder.length() - 1).toString().getBytes();
    }

    public Request.Priority getPriority() {
        return priorityLevel;
    }

    public Map<String, String> getUrlParams() {
        return headers;
    }

    public boolean isForceForm() {
        return formBody;
    }

    public boolean isShouldRetry() {
        return shouldRetry;
    }

    public boolean isJsonBody() {
        return jsonBody;
    }

    /**
     * True as soon as any form parameter was added, whatever formBody is set to.
     */
    public boolean isDirectBody() {
        return formParams.size() != 0;
    }

    public boolean isRawStringBody() {
        return rawStringBody;
    }

    public boolean isMock() {
        return forceMock;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setShouldRetry(boolean shouldRetry) {
        this.shouldRetry = shouldRetry;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setJsonBody(boolean jsonBody) {
        this.jsonBody = jsonBody;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }
}
