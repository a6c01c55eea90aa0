package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Answer to a sent message: its id on the server and a tip to show, if any.
 */
public class ChatSendModel implements KeepAttr {
    private long msgId;
    private String tip;

    public long getMsgId() {
        return msgId;
    }

    public String getTip() {
        return tip;
    }
}
