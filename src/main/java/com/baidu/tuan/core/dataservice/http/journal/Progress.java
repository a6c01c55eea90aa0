/*
 * Gives read and write access to four byte counts: bytes sent and received, and the request and
 * response content lengths.
 */
package com.baidu.tuan.core.dataservice.http.journal;

public interface Progress {
    long getReceivedBytes();

    long getRequestContentLength();

    long getResponseContentLength();

    long getSentBytes();

    void setReceivedBytes(long value);

    void setRequestContentLength(long value);

    void setResponseContentLength(long value);

    void setSentBytes(long value);
}
