package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;

/**
 * One page of the session list with the count of unanswered sessions and the offsets of the
 * next incremental load.
 */
public class SessionModel implements KeepAttr {
    private ArrayList<SessionListModel> data;
    private int noReplyCount;
    private long addOffset;
    private long delOffset;

    public ArrayList<SessionListModel> getData() {
        return data;
    }

    public int getNoReplyCount() {
        return noReplyCount;
    }

    public long getAddOffset() {
        return addOffset;
    }

    public long getDelOffset() {
        return delOffset;
    }
}
