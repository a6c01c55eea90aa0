/*
 * Groups list parameters into a condition block and a page block, both created along with the
 * object. The constructor prefills the condition's OS type, app version and device number, and
 * callers set the rest.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.OAIDUtils;

public class NewSessionListParam implements KeepAttr {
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
        /**
         * The offsets and timestamp are primitive longs and type is a primitive int, so any left
         * unset read as 0, never null.
         */
        public long delLastOffset;
        public long timeStamp;
        public long addLastOffset;
        public int type;
    }

    public class Page implements KeepAttr {
        public int startNo;
        public int pageSize;
    }

    public NewSessionListParam() {
        condition.appOsType = "android";
        condition.appVersion = ApkUtils.getVersionName();
        condition.deviceNo = OAIDUtils.getDeviceId();

    }
}
