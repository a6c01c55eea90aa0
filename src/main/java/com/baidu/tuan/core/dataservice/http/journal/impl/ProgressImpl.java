/*
 * Plain mutable holder for four byte counts. The setters overwrite rather than add, so any
 * accumulation has to happen in the caller before each set.
 */
package com.baidu.tuan.core.dataservice.http.journal.impl;

import com.baidu.tuan.core.dataservice.http.journal.Progress;

public class ProgressImpl implements Progress {
    /**
     * Both transfer counters start at zero.
     */
    public long sentBytes = 0;

    public long receivedBytes = 0;

    /**
     * Both content lengths start at -1, which keeps an unset length apart from a real length of 0.
     * The getters return it as is, so readers must check for -1 themselves.
     */
    public long requestContentLength = -1;

    public long responseContentLength = -1;

    @Override
    public long getReceivedBytes() {
        return receivedBytes;
    }

    @Override
    public long getRequestContentLength() {
        return requestContentLength;
    }

    @Override
    public long getResponseContentLength() {
        return responseContentLength;
    }

    @Override
    public long getSentBytes() {
        return sentBytes;
    }

    @Override
    public void setReceivedBytes(long value) {
        receivedBytes = value;
    }

    @Override
    public void setRequestContentLength(long value) {
        requestContentLength = value;
    }

    @Override
    public void setResponseContentLength(long value) {
        responseContentLength = value;
    }

    @Override
    public void setSentBytes(long value) {
        sentBytes = value;
    }
}
