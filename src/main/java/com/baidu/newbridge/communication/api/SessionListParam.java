/*
 * Groups list parameters into a condition block and a page block, both created along with the
 * object; the constructor prefills OS type, app version and device number, and callers set the
 * rest.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.OAIDUtils;

public class SessionListParam implements KeepAttr {
    public Condition condition = new Condition();
    public Page page = new Page();

    public class Condition implements KeepAttr {

        public String fromId;
        public String orgId;
        public String appId;
        public String token;
        public String deviceNo;
        public String appVersion;
        public String appOsType;
        public long timeStamp;
        /**
         * type and onlyNoReply are boxed, so unlike the primitive fields they stay null until a
         * caller sets them.
         */
        public Integer type;
        public Integer onlyNoReply;
    }

    public class Page implements KeepAttr {
        public int startNo;
        public int pageSize;
    }

    public SessionListParam() {
        condition.appOsType = "android";
        condition.appVersion = ApkUtils.getVersionName();
        condition.deviceNo = OAIDUtils.getDeviceId();

    }
}
