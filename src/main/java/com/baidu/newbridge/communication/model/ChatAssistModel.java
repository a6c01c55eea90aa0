/*
 * Maps the JSON keys chat_assist_status and self_chat_assist onto two int fields through Gson's
 * SerializedName, with plain accessors.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class ChatAssistModel implements KeepAttr {

    /**
     * chat_assist_status
     */
    @SerializedName("chat_assist_status")
    private int chatAssistStatus;
    /**
     * self_chat_assist
     */
    @SerializedName("self_chat_assist")
    private int selfChatAssist;

    /**
     * Returns 0 when the key was absent from the parsed JSON, since Gson leaves an unset int at
     * its default.
     */
    public int getChatAssistStatus() {
        return chatAssistStatus;
    }

    public int getSelfChatAssist() {
        return selfChatAssist;
    }

    public void setChatAssistStatus(int chatAssistStatus) {
        this.chatAssistStatus = chatAssistStatus;
    }

    public void setSelfChatAssist(int selfChatAssist) {
        this.selfChatAssist = selfChatAssist;
    }
}
