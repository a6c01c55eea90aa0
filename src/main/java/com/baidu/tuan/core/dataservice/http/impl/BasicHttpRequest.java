/*
 * Describes one HTTP request: method, optional body stream, headers, timeouts and priority on top
 * of the URL held by BasicRequest. Headers are created lazily as they are added. useHttps rewrites
 * the stored URL in place between https and http. getLastRequestUrl reports a separately recorded
 * URL and falls back to the current one.
 */
package com.baidu.tuan.core.dataservice.http.impl;

import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.http.FormInputStream;
import com.baidu.tuan.core.dataservice.http.HttpParams;
import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.http.ssl.HttpsFallbackHolder;
import com.baidu.tuan.core.dataservice.impl.BasicRequest;
import com.baidu.tuan.core.dataservice.mapi.Priority;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BasicHttpRequest extends BasicRequest implements HttpRequest {

    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";

    public String method;
    public InputStream input;
    private List<NameValuePair> headers;
    private HttpParams httpParams;
    private String lastUrl;
    /**
     * Backs setAutoFallbackToHttp and autoFallbackToHttp; false unless a caller enables it.
     */
    private boolean autoFallbackToHttps = false;

    /**
     * Requests start at MEDIUM; setPriority keeps this field non-null.
     */
    private Priority priority = Priority.MEDIUM; // default priority

    public static HttpRequest httpGet(String url) {
        // A GET carries no body, no headers and no HttpParams.
        return new BasicHttpRequest(url, GET, null, null);
    }

    public static HttpRequest httpPost(String url, String... params) {
        // The params strings become the request body, so a POST from here always has a
        // FormInputStream input that BaseHttpTask can log.
        FormInputStream input = new FormInputStream(params);
        return new BasicHttpRequest(url, POST, input, null);
    }

    public BasicHttpRequest(String url, String method, InputStream input) {
        this(url, method, input, null, null);
    }

    public BasicHttpRequest(String url, String method, InputStream input, List<NameValuePair> headers) {
        this(url, method, input, headers, null);
    }

    public BasicHttpRequest(String url, String method, InputStream input, List<NameValuePair> headers,
            HttpParams httpParams) {
        super(url);
        this.method = method;
        this.input = input;
        this.headers = headers;
        this.httpParams = httpParams;
    }

    @Override
    public void addHeader(String name, String value) {
        // Empty or null names and values are dropped silently; repeated names are appended, not
        // replaced.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }

        // The list is made only on the first accepted header, so headers() stays null until then
        // unless a list was passed to the constructor.
        if (this.headers == null) {
            this.headers = new ArrayList<NameValuePair>();
        }

        this.headers.add(new BasicNameValuePair(name, value));
    }

    @Override
    public List<NameValuePair> headers() {
        // Returns the live list (or null), so callers' changes affect this request.
        return this.headers;
    }


    @Override
    public String method() {
        return this.method;
    }

    @Override
    public InputStream input() {
        return this.input;
    }

    @Override
    public void setPriority(Priority priority) {
        // Passing null resets to MEDIUM rather than storing null.
        this.priority = (priority != null) ? priority : Priority.MEDIUM;
    }

    @Override
    public Priority priority() {
        return this.priority;
    }


    @Override
    public String toString() {
        return method + ": " + super.toString();
    }

    @Override
    public HttpParams httpParams() {
        return httpParams;
    }

    //在https与http之间切换请求地址
    @Override
    public void useHttps(boolean needsHttps) {
        if (needsHttps) {
            // Overwrites the inherited url, so url() and getLastRequestUrl (when no last URL is
            // set) reflect the new scheme from now on.
            this.url = HttpsFallbackHolder.transformToHttps(this.url);
        } else {
            this.url = HttpsFallbackHolder.transformToHttp(this.url);
        }
    }

    @Override
    public void setAutoFallbackToHttp(boolean autoFallbackToHttps) {
        this.autoFallbackToHttps = autoFallbackToHttps;

    }

    @Override
    public boolean autoFallbackToHttp() {
        return autoFallbackToHttps;
    } 
    
    @Override
    public void setLastRequestUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }
    
    @Override
    public String getLastRequestUrl() {
        // A null or empty lastUrl falls back to the current url, so this never returns an empty
        // string unless url itself is empty.
        return TextUtils.isEmpty(lastUrl)?url:lastUrl;
    }  
}
