/*
 * Request body for polling messages in one session. Construction creates the nested block with OS
 * type, version name and device id already set. Session ids, the last message id, page size and
 * token are filled by the caller before the request is sent.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.OAIDUtils;

public class ChatPollParam implements KeepAttr {
    public PollParam param;

    public ChatPollParam() {
        param = new PollParam();
        param.appOsType = "android";
        param.appVersion = ApkUtils.getVersionName();
        param.deviceNo = OAIDUtils.getDeviceId();
    }

    public class PollParam implements KeepAttr {
        public String token;
        public String appId;
        public String fromId;
        public String toId;
        public long timeStamp;
        public long reqId;
        public String sessionId;
        public String msgId;
        public int pageSize;
        public String extInfo;
        public String appOsType;
        public String appVersion;
        public String deviceNo;
    }

}
