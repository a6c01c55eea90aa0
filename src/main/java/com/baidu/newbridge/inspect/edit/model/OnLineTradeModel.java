/*
 * Holds an id, a status and a ucid as primitives, so any field absent from input reads as 0 rather
 * than null.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class OnLineTradeModel implements KeepAttr {
    private long id;
    private int status;
    /**
     * Read from and written to the JSON key "ucid"; its accessors are named getuCid and setuCid.
     */
    @SerializedName("ucid")
    private long uCid;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getuCid() {
        return uCid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setuCid(long uCid) {
        this.uCid = uCid;
    }
}
