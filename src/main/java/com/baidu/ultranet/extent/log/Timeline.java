/*
 * Holds timestamps for one request's phases (DNS, connect, TLS, send, first byte, receive) and
 * derives per-phase costs from them. reset gives each field its own negative value. Each cost
 * getter subtracts start from end and clamps the result. toString joins all costs into one log
 * line.
 */
package com.baidu.ultranet.extent.log;

public class Timeline {

    public long requestStart;

    public long dnsStart;
    public long dnsEnd;

    public long connectStart;
    public long connectEnd;

    public long sslStart;
    public long sslEnd;

    public long sendStart;
    public long sendEnd;

    public long firstByte;

    public long recvStart;
    public long recvEnd;

    /**
     * Starts from the negative values set by reset rather than Java's default zeros.
     */
    public Timeline() {
        reset();
    }

    public void setSendStart(long sendStart) {
        this.sendStart = sendStart;
    }

    public void setSslEnd(long sslEnd) {
        this.sslEnd = sslEnd;
    }

    public void setSslStart(long sslStart) {
        this.sslStart = sslStart;
    }

    public void setRequestStart(long requestStart) {
        this.requestStart = requestStart;
    }

    public void setFirstByte(long firstByte) {
        this.firstByte = firstByte;
    }

    public long getConnectCost() {
        // Clamped at zero; for example, connectStart 1000 with connectEnd still -5 gives a
        // negative difference, so 0 is reported.
        return Math.max(0, getConnectEnd() - getConnectStart());
    }

    public long getConnectEnd() {
        return connectEnd;
    }

    public long getConnectStart() {
        return connectStart;
    }

    public long getDnsCost() {
        return Math.max(0, getDnsEnd() - getDnsStart());
    }

    public long getDnsEnd() {
        return dnsEnd;
    }

    public long getDnsStart() {
        return dnsStart;
    }

    public long getRecvCost() {
        // Unlike the other costs, receive time is floored at 1: an end equal to its start gives 1,
        // and both unset (-12 - -11 = -1) also give 1.
        return Math.max(getRecvEnd() - getRecvStart(), 1);
    }

    public long getRecvEnd() {
        return recvEnd;
    }

    public long getRecvStart() {
        return recvStart;
    }

    public long getSendCost() {
        return Math.max(0, getSendEnd() - getSendStart());
    }

    public long getSendEnd() {
        return sendEnd;
    }

    public long getSendStart() {
        return sendStart;
    }

    public long getSslCost() {
        return Math.max(0, getSslEnd() - getSslStart());
    }

    public long getSslEnd() {
        return sslEnd;
    }

    public long getSslStart() {
        return sslStart;
    }

    public long getRequestStart() {
        return requestStart;
    }

    public long getTtfb() {
        // Measured from request start, not from send end; with both unset, -10 - -1 = -9 clamps to
        // 0.
        return Math.max(0, getFirstByte() - getRequestStart());
    }

    public long getFirstByte() {
        return firstByte;
    }

    public void reset() {
        // When both ends of a phase are unset, every difference is negative (-1 for each start/end
        // pair, -9 for ttfb), so no positive cost appears.
        this.requestStart = -0x01;
        this.dnsStart = -0x02;
        this.dnsEnd = -0x03;
        this.connectStart = -0x04;
        this.connectEnd = -0x05;
        this.sslStart = -0x06;
        this.sslEnd = -0x07;
        this.sendStart = -0x08;
        this.sendEnd = -0x09;
        this.firstByte = -0x0a;
        this.recvStart = -0x0b;
        this.recvEnd = -0x0c;
    }

    public void setConnectEnd(long connectEnd) {
        this.connectEnd = connectEnd;
    }

    public void setConnectStart(long connectStart) {
        this.connectStart = connectStart;
    }

    public void setDnsEnd(long dnsEnd) {
        this.dnsEnd = dnsEnd;
    }

    public void setDnsStart(long dnsStart) {
        this.dnsStart = dnsStart;
    }

    public void setRecvEnd(long recvEnd) {
        this.recvEnd = recvEnd;
    }

    public void setRecvStart(long recvStart) {
        this.recvStart = recvStart;
    }

    public void setSendEnd(long sendEnd) {
        this.sendEnd = sendEnd;
    }

    @Override
    public String toString() {
        return "dnscost: " + getDnsCost() +
                ", connectcost: " + getConnectCost() +
                ", sslcost: " + getSslCost() +
                ", sendcost: " + getSendCost() +
                ", ttfb: " + getTtfb() +
                ", recvcost: " + getRecvCost();
    }
}
