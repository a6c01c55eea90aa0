package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One session of the session list. (Only the id so far; the messaging part adds the fields its
 * screens read.)
 */
public class SessionListModel implements KeepAttr {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
