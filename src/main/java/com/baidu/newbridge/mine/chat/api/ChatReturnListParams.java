/*
 * Request body with the same identity, device, signature and time fields as ChatManagementParams
 * and no content, set through param.
 */
package com.baidu.newbridge.mine.chat.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * ClassName: ChatReturnListParams
 */
public class ChatReturnListParams implements KeepAttr {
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
