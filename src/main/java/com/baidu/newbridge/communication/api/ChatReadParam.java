/*
 * Request body that marks a session's messages as read. The constructor builds the nested block
 * and stamps OS type, version name and device id on it, and the caller fills the remaining fields.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.OAIDUtils;

public class ChatReadParam implements KeepAttr {
    public ReadParam chatParam;

    public ChatReadParam() {
        chatParam = new ReadParam();
        chatParam.appOsType = "android";
        chatParam.appVersion = ApkUtils.getVersionName();
        chatParam.deviceNo = OAIDUtils.getDeviceId();
    }

    public class ReadParam implements KeepAttr {
        /**
         * Unlike the operate, poll and history blocks, appId here is an int. Callers therefore
         * convert the numeric id string before assigning it.
         */
        public int appId;
        public String token;
        public String fromId;
        public String toId;
        public long timeStamp;
        public String sessionId;
        public long reqId;
        public String extInfo;
        public String msgId;
        public String orgId;
        public String appOsType;
        public String appVersion;
        public String deviceNo;
    }

}
