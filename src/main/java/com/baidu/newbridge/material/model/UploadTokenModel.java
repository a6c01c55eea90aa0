/*
 * Pairs an integer mode with a string ticket behind plain accessors; mode reads 0 and ticket reads
 * null until they are set.
 */
package com.baidu.newbridge.material.model;

import com.baidu.newbridge.utils.KeepAttr;

public class UploadTokenModel implements KeepAttr {

    private int mode;

    private String ticket;

    public int getMode() {
        return mode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
