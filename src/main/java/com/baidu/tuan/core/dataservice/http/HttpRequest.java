/*
 * Declares what the http transport reads from a request (method, body stream and headers) and what
 * it may change on it: extra headers, its priority, https use, whether to fall back to plain http,
 * and the last url requested.
 */
package com.baidu.tuan.core.dataservice.http;

import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.mapi.Priority;

import org.apache.http.NameValuePair;

import java.io.InputStream;
import java.util.List;

/** An http request: method, body, headers, priority and transport options. */
public interface HttpRequest extends Request {
    String method();

    InputStream input();

    List<NameValuePair> headers();

    void addHeader(String name, String value);

    void setPriority(Priority priority);

    Priority priority();

    HttpParams httpParams();

    void useHttps(boolean needsHttps);

    void setAutoFallbackToHttp(boolean autoFallbackToHttp);

    boolean autoFallbackToHttp();

    void setLastRequestUrl(String lastUrl);

    String getLastRequestUrl();
}
