/*
 * Request body for fetching a session's message history, in which the outer object only wraps one
 * nested parameter block. The constructor creates that block and fills its OS type, app version
 * name and device id. Callers then set the session, paging and account fields before sending.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.OAIDUtils;

import java.util.List;

public class ChatHistoryListParam implements KeepAttr {
    public ChatHistoryParam chatParam;

    public ChatHistoryListParam() {
        chatParam = new ChatHistoryParam();
        chatParam.appOsType = "android";
        chatParam.appVersion = ApkUtils.getVersionName();
        chatParam.deviceNo = OAIDUtils.getDeviceId();
    }

    /**
     * This is a non-static inner class, so an instance needs an enclosing ChatHistoryListParam.
     * The outer constructor supplies that instance when it creates chatParam.
     */
    public class ChatHistoryParam implements KeepAttr {
        public String appId;
        public String extInfo;
        public String fromId;
        public String sessionId;
        public long timeStamp;
        public String toId;
        public String token;
        public long reqId;
        public String msgId;
        public int pageSize;
        public String orderType;
        public String orgId;
        public List<SessionListModel.HisTrail> hisTrail;
        public String appOsType;
        public String appVersion;
        public String deviceNo;
    }

}
