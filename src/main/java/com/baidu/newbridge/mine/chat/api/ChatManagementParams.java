/*
 * Request body with only identity, device, signature and time fields and no content, filled
 * through the param created with each instance.
 */
package com.baidu.newbridge.mine.chat.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ChatManagementParams implements KeepAttr {
    public Param param = new Param();

    public class Param implements KeepAttr {
        public String fromId;
        public String orgId;
        public long appId;
        public String deviceNo;
        public String appVersion;
        public String appOsType;
        public String sign;
        public String token;
        public long timeStamp;
    }
}
