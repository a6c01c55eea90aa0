package com.baidu.tuan.core.dataservice.http;

/** Timeouts of an http request, in milliseconds. */
public interface HttpParams {
    int getConnectTimeout();

    int getReadTimeout();

    void setConnectTimeout(int millis);

    void setReadTimeout(int millis);
}
