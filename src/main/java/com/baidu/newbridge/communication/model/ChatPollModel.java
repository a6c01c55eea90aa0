package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;

/**
 * One answer of the new-message poll: the messages after the asked id and the id up to which the
 * buyer has read.
 */
public class ChatPollModel implements KeepAttr {

    private ArrayList<ChatListModel> chatMsg;

    private String readMsgId;

    public ArrayList<ChatListModel> getChatMsg() {
        return chatMsg;
    }

    public String getReadMsgId() {
        return readMsgId;
    }
}
