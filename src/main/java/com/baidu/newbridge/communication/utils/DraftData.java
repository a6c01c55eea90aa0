package com.baidu.newbridge.communication.utils;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * An unsent chat message kept for a session, with the time it was saved.
 */
public class DraftData implements KeepAttr {
    private String value;
    private long time;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
