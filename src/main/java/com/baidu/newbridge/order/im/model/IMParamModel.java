/*
 * Holds the sender and recipient of an IM session, each with an id, name and picture, as filled
 * from the IM parameter response.
 */
package com.baidu.newbridge.order.im.model;

import com.baidu.newbridge.utils.KeepAttr;

public class IMParamModel implements KeepAttr {

    private long fromId;
    private String fromName;
    private String fromPic;

    private String toId;
    private String toName;
    private String toPic;

    /**
     * The sender id is kept as a long but returned as text through String.valueOf, so an unset id
     * reads as "0", while an unset toId stays null.
     */
    public String getFromId() {
        return String.valueOf(fromId);
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromPic() {
        return fromPic;
    }

    public String getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public String getToPic() {
        return toPic;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromPic(String fromPic) {
        this.fromPic = fromPic;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToPic(String toPic) {
        this.toPic = toPic;
    }

}
