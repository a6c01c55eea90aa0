// Stand-in for com.baidu.searchbox.http.request.HttpRequestBuilder (the searchbox HTTP stack's request builder, not in the tree): only the members the tree uses.
package com.baidu.searchbox.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects a request's url, method and headers; enableStat only marks it for statistics. */
public class HttpRequestBuilder {
    public final String url;
    public final String method;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public boolean stat;

    public HttpRequestBuilder(String url, String method) {
        this.url = url;
        this.method = method == null ? "GET" : method;
    }

    public void setHeader(String name, Object value) {
        if (value != null) {
            headers.put(name, String.valueOf(value));
        }
    }

    public HttpRequestBuilder enableStat(boolean stat) {
        this.stat = stat;
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(this);
    }
}
