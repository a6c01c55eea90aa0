/*
 * Request body for updating the welcome message: it sends an on/off value and the welcome text,
 * with identity, device and signature fields.
 */
package com.baidu.newbridge.mine.chat.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * ClassName: ChatSwitchUpdateParams
 */
public class ChatSwitchUpdateParams implements KeepAttr {
    public Param param = new Param();

    public class Param implements KeepAttr {
        public String fromId;
        public String orgId;
        /**
         * Held as an int, not a boolean; nothing here limits which values are sent.
         */
        public int welcomeSwitch;
        public String welcomeWords;
        public long appId;
        public String deviceNo;
        public String appVersion;
        public String appOsType;
        public String sign;
        public String token;
        public long timeStamp;
    }
}
