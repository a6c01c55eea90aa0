/*
 * Records counter values at the start and end of inbound and outbound transfer; the byte getters
 * return end minus start. For example, inStart 100 and inEnd 1600 give 1500 inbound bytes. reset
 * zeroes all four fields, so an untouched pair reports 0, and unlike Timeline no clamping is done.
 */
package com.baidu.ultranet.extent.log;

public final class Traffic {

    public long inStart;
    public long inEnd;
    public long outStart;
    public long outEnd;

    public final long getInBytes() {
        return inEnd - inStart;
    }

    public final long getInStart() {
        return inStart;
    }

    public final long getOutBytes() {
        return outEnd - outStart;
    }

    public final long getOutStart() {
        return outStart;
    }

    public final void reset() {
        inStart = 0;
        inEnd = 0;
        outStart = 0;
        outEnd = 0;
    }

    public final void setOutEnd(long outEnd) {
        this.outEnd = outEnd;
    }

    public final void setInStart(long inStart) {
        this.inStart = inStart;
    }

    public final void setOutStart(long outStart) {
        this.outStart = outStart;
    }

    public final void setInEnd(long inEnd) {
        this.inEnd = inEnd;
    }
}
