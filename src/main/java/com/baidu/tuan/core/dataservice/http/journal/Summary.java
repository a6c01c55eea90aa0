/*
 * Describes a record of request facts: protocol, route, status code, redirect list, header and
 * body byte sizes, gunzipped response size, and a string map of extra info. Each value has a
 * getter and a setter. setExtraInfo takes a key and a value, so each call supplies one entry
 * rather than a whole map.
 */
package com.baidu.tuan.core.dataservice.http.journal;

import java.util.List;
import java.util.Map;

public interface Summary {
    Map<String, String> getExtraInfo();

    String getProtocol();

    List<String> getRedirects();

    long getRequestBodyBytes();

    long getRequestHeaderBytes();

    String getRequestRoute();

    long getResponseBodyBytes();

    long getResponseGunzipBodyBytes();

    long getResponseHeaderBytes();

    int getStatusCode();

    void setExtraInfo(String key, String value);

    void setProtocol(String value);

    void setRedirects(List<String> value);

    void setRequestBodyBytes(long value);

    void setRequestHeaderBytes(long value);

    void setRequestRoute(String value);

    void setResponseBodyBytes(long value);

    void setResponseGunzipBodyBytes(long value);

    void setResponseHeaderBytes(long value);

    void setStatusCode(int value);
}
