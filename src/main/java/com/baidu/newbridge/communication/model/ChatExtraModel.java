/*
 * Holds one int flag, chatFlag, with a getter and setter; it is 0 until set.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

public class ChatExtraModel implements KeepAttr {

    /**
     * chatFlag
     */
    private int chatFlag;

    public int getChatFlag() {
        return chatFlag;
    }

    public void setChatFlag(int chatFlag) {
        this.chatFlag = chatFlag;
    }
}
