/*
 * Mutable connect and read timeouts in milliseconds, each defaulting to 30 seconds.
 */
package com.baidu.tuan.core.dataservice.http.impl;

import com.baidu.tuan.core.dataservice.http.HttpParams;

public class BasicHttpParams implements HttpParams {

    public static final int DEFAULT_TIMEOUT = 30*1000; // 30s
    public int connectTimeout = DEFAULT_TIMEOUT;
    public int readTimeout = DEFAULT_TIMEOUT;

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public void setConnectTimeout(int millis) {
        // No range check: zero or negative values are stored and passed on unchanged.
        connectTimeout = millis;
    }

    @Override
    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

}
