package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Unread count of one message group (a message-centre or system notice type).
 */
public class MsgUnReadGroupModel implements KeepAttr {

    private int msgTypeId;

    private int unReadCount;

    public int getMsgTypeId() {
        return msgTypeId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
