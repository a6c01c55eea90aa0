package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.communication.adapter.detail.BaseChatViewAdapter;

/**
 * One message type of the chat list: its view type and the adapter that binds its rows.
 */
public class ChatViewData {
    public int type;
    public BaseChatViewAdapter chatView;

    public ChatViewData(int type, BaseChatViewAdapter chatView) {
        this.type = type;
        this.chatView = chatView;
    }
}
