package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Whether a leave-card enquiry may be sent in this session, and why not.
 */
public class ChatXunWenModel implements KeepAttr {
    private boolean canSend;
    private String reason;

    public boolean isCanSend() {
        return canSend;
    }

    public String getReason() {
        return reason;
    }
}
