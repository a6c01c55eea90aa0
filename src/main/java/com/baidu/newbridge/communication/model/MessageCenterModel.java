/*
 * Holds one entry of the message centre. PassCommunicateFragment builds it in code rather than
 * parsing it, and every field except unRead is fixed at construction.
 */
package com.baidu.newbridge.communication.model;

/**
 * One category row of the message centre: its icon, titles and unread count.
 */
public class MessageCenterModel {

    private int msgType;
    private int imgRes;
    private String mainTitle;
    private String subTitle;
    private String unReadTitle;
    /**
     * Starts at 0 and is set only from the grouped unread answer in loadUnreadCounts. An entry
     * that the answer omits keeps its previous value.
     */
    private int unRead;

    public MessageCenterModel(int msgType, int imgRes, String mainTitle, String subTitle, String unReadTitle) {
        this.msgType = msgType;
        this.imgRes = imgRes;
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        this.unReadTitle = unReadTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getUnReadTitle() {
        return unReadTitle;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
