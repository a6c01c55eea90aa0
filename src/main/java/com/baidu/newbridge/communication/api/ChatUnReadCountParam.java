/*
 * Request body for an unread-count query, keyed by sender, organization, app, token and timestamp.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ChatUnReadCountParam implements KeepAttr {

    public ReqParam reqParam;

    /**
     * ReqParam is a non-static inner class, so it is created here through this instance, leaving
     * it ready for callers to fill in.
     */
    public ChatUnReadCountParam() {
        reqParam = new ReqParam();
    }

    public class ReqParam implements KeepAttr {
        public String fromId;
        public String orgId;
        public int appId;
        public String token;
        public long timeStamp;

    }
}
