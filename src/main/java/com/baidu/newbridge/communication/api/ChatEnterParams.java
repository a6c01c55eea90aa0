/*
 * Request body for entering a chat session. The nested param object is created eagerly, so callers
 * set its app, device, sender, receiver, token, signature and timestamp fields directly.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ChatEnterParams implements KeepAttr {
    public Param param = new Param();

    public class Param implements KeepAttr {
        public long appId;
        public String appOsType;
        public String appVersion;
        public String deviceNo;
        public String fromId;
        public String sessionId;
        public String token;
        public String sign;
        public String toId;
        public long timeStamp;
    }
}
