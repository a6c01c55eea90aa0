/*
 * Request body shared by the start, pause and end session calls. The constructor builds the nested
 * block and pre-fills OS type, app version and device id. The op code, ids, token and time stamp
 * are left to the caller.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.OAIDUtils;

public class ChatOperateParam implements KeepAttr {

    public OperateParam reqParam;

    public ChatOperateParam() {
        reqParam = new OperateParam();
        reqParam.appOsType = "android";
        reqParam.appVersion = ApkUtils.getVersionName();
        reqParam.deviceNo = OAIDUtils.getDeviceId();
    }

    public class OperateParam implements KeepAttr {
        public String appId;
        public String sessionId;
        public String fromId;
        public String toId;
        public int op;
        public String token;
        public long timeStamp;
        public String appOsType;
        public String appVersion;
        public String deviceNo;
    }
}
