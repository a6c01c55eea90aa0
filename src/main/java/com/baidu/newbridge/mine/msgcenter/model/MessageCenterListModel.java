/*
 * Serializable bean for one message-list row: its id, type name and numeric type id, summary, full
 * content, creation time and read state. Gson or callers fill it through the setters, and views
 * read it back through the getters. No method does more than store or return a field.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class MessageCenterListModel implements Serializable,KeepAttr{

    private String createTime;
    private String digest;
    private String msgContent;
    private String msgId;
    private String msgType;
    /**
     * The read flag is kept as text, while unReadCount holds a number. The two are set
     * independently.
     */
    private String unRead;
    /**
     * Numeric type that can be passed to MsgType.getByTypeId to get a constant back.
     */
    private int msgTypeId;
    private int unReadCount;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgTypeId(int msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public void setUnRead(String unRead) {
        this.unRead = unRead;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDigest() {
        return digest;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getMsgTypeId() {
        return msgTypeId;
    }

    public String getUnRead() {
        return unRead;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
