/*
 * Mutable store of phase marks and derived durations. Each mark starts at its own negative value,
 * from -1 for start down to -13 for end. Each cost is computed on every call as end minus start
 * and is never stored. The setters check nothing, so marks set out of order give negative costs.
 */
package com.baidu.tuan.core.dataservice.http.journal.impl;

import com.baidu.tuan.core.dataservice.http.journal.Timeline;

public class TimelineImpl implements Timeline {
    /**
     * Adjacent pairs start one apart (dns -2/-3, connect -4/-5, ssl -6/-7, send -8/-9, receive
     * -11/-12), so a cost whose marks were never set comes out as -1.
     */
    public long startMillis = -1;

    public long dnsStartMillis = -2;

    public long dnsEndMillis = -3;

    public long connectStartMillis = -4;

    public long connectEndMillis = -5;

    public long sslStartMillis = -6;

    public long sslEndMillis = -7;

    public long sendStartMillis = -8;

    public long sendEndMillis = -9;

    public long ttfbMillis = -10;

    public long receiveStartMillis = -11;

    public long receiveEndMillis = -12;

    public long endMillis = -13;

    @Override
    public long getConnectCost() {
        // Reads through the getters, so an overriding getter changes the cost too. Example: start
        // 1000, end 1040 gives 40.
        return getConnectEndMillis() - getConnectStartMillis();
    }

    @Override
    public long getConnectEndMillis() {
        return connectEndMillis;
    }

    @Override
    public long getConnectStartMillis() {
        return connectStartMillis;
    }

    @Override
    public long getDnsCost() {
        // If only the start is set, the default end stays, so start 1000 gives -3 - 1000 = -1003.
        // Check both marks before trusting the cost.
        return getDnsEndMillis() - getDnsStartMillis();
    }

    @Override
    public long getDnsEndMillis() {
        return dnsEndMillis;
    }

    @Override
    public long getDnsStartMillis() {
        return dnsStartMillis;
    }

    @Override
    public long getEndMillis() {
        return endMillis;
    }

    @Override
    public long getReceiveCost() {
        // Example: receive start 2000 and end 2300 give 300. Unset marks give -12 - (-11) = -1.
        return getReceiveEndMillis() - getReceiveStartMillis();
    }

    @Override
    public long getReceiveEndMillis() {
        return receiveEndMillis;
    }

    @Override
    public long getReceiveStartMillis() {
        return receiveStartMillis;
    }

    @Override
    public long getSendCost() {
        // Same subtraction as the other phases. Send end 1500 and send start 1450 give 50.
        return getSendEndMillis() - getSendStartMillis();
    }

    @Override
    public long getSendEndMillis() {
        return sendEndMillis;
    }

    @Override
    public long getSendStartMillis() {
        return sendStartMillis;
    }

    @Override
    public long getSslCost() {
        // The SSL cost stays -1 when neither SSL mark is set.
        return getSslEndMillis() - getSslStartMillis();
    }

    @Override
    public long getSslEndMillis() {
        return sslEndMillis;
    }

    @Override
    public long getSslStartMillis() {
        return sslStartMillis;
    }

    @Override
    public long getStartMillis() {
        return startMillis;
    }

    @Override
    public long getTtfbCost() {
        // Measured from the overall start, not from a send or receive mark. Start 1000 and ttfb
        // 1250 give 250, and both unset give -10 - (-1) = -9.
        return getTtfbMillis() - getStartMillis();
    }

    @Override
    public long getTtfbMillis() {
        return ttfbMillis;
    }

    /**
     * Plain assignment. No order against connectStartMillis is enforced.
     */
    @Override
    public void setConnectEndMillis(long value) {
        connectEndMillis = value;
    }

    @Override
    public void setConnectStartMillis(long value) {
        connectStartMillis = value;
    }

    @Override
    public void setDnsEndMillis(long value) {
        dnsEndMillis = value;
    }

    @Override
    public void setDnsStartMillis(long value) {
        dnsStartMillis = value;
    }

    @Override
    public void setEndMillis(long value) {
        endMillis = value;
    }

    @Override
    public void setReceiveEndMillis(long value) {
        receiveEndMillis = value;
    }

    @Override
    public void setReceiveStartMillis(long value) {
        receiveStartMillis = value;
    }

    @Override
    public void setSendEndMillis(long value) {
        sendEndMillis = value;
    }

    @Override
    public void setSendStartMillis(long value) {
        sendStartMillis = value;
    }

    @Override
    public void setSslEndMillis(long value) {
        sslEndMillis = value;
    }

    @Override
    public void setSslStartMillis(long value) {
        sslStartMillis = value;
    }

    @Override
    public void setStartMillis(long value) {
        startMillis = value;
    }

    @Override
    public void setTtfbMillis(long value) {
        ttfbMillis = value;
    }
}
