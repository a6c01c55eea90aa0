/*
 * Describes millisecond marks for the overall start and end and for the start and end of the DNS,
 * connect, SSL, send and receive phases, plus a first-byte mark. Only the marks have setters. Each
 * Cost getter is read-only, so a duration can only change through the marks it is derived from.
 */
package com.baidu.tuan.core.dataservice.http.journal;

public interface Timeline {
    long getConnectCost();

    long getConnectEndMillis();

    long getConnectStartMillis();

    long getDnsCost();

    long getDnsEndMillis();

    long getDnsStartMillis();

    long getEndMillis();

    long getReceiveCost();

    long getReceiveEndMillis();

    long getReceiveStartMillis();

    long getSendCost();

    long getSendEndMillis();

    long getSendStartMillis();

    long getSslCost();

    long getSslEndMillis();

    long getSslStartMillis();

    long getStartMillis();

    long getTtfbCost();

    long getTtfbMillis();

    void setConnectEndMillis(long value);

    void setConnectStartMillis(long value);

    void setDnsEndMillis(long value);

    void setDnsStartMillis(long value);

    void setEndMillis(long value);

    void setReceiveEndMillis(long value);

    void setReceiveStartMillis(long value);

    void setSendEndMillis(long value);

    void setSendStartMillis(long value);

    void setSslEndMillis(long value);

    void setSslStartMillis(long value);

    void setStartMillis(long value);

    void setTtfbMillis(long value);
}
