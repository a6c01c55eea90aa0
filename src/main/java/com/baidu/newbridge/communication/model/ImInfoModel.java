package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The session behind an unread-IM token (a push or a link carries the token): both sides and the
 * time of the last message.
 */
public class ImInfoModel implements KeepAttr {
    private String sessionId;
    private String fromId;
    private String fromName;
    private String fromUserPicUrl;
    private String toId;
    private String toName;
    private String toUserPicUrl;
    private long sendTime;

    public String getSessionId() {
        return sessionId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromUserPicUrl() {
        return fromUserPicUrl;
    }

    public String getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public String getToUserPicUrl() {
        return toUserPicUrl;
    }

    public long getSendTime() {
        return sendTime;
    }
}
