package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * Sessions whose safety tip was shown, and the day they were recorded on.
 */
public class SafeModel implements KeepAttr {
    private List<String> ids;
    private String time;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
