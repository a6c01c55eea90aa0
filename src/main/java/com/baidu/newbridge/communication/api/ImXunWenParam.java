/*
 * Request body for a per-session query that carries a numeric query type. The constructor creates
 * the nested block and stamps OS type, version name and device id on it. The caller sets the app,
 * org, user and session ids.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.OAIDUtils;

public class ImXunWenParam implements KeepAttr {
    public OperateParam reqParam;

    public ImXunWenParam() {
        reqParam = new OperateParam();
        reqParam.appOsType = "android";
        reqParam.appVersion = ApkUtils.getVersionName();
        reqParam.deviceNo = OAIDUtils.getDeviceId();
    }

    public class OperateParam implements KeepAttr {
        public String appId;
        public String orgId;
        public int queryType;
        public String userId;
        public String sessionId;
        public String fromId;
        public String toId;
        public String appOsType;
        public String appVersion;
        public String deviceNo;
    }
}
