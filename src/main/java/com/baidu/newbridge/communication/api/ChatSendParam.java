/*
 * Request body for sending one chat message. The constructor creates the nested block and pre-sets
 * OS type, version name and device id. The caller adds the sender, receiver, body, message type,
 * chat type and trail fields.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.OAIDUtils;

import java.util.List;

public class ChatSendParam implements KeepAttr {
    public SendParam param;

    public ChatSendParam() {
        param = new SendParam();
        param.appOsType = "android";
        param.appVersion = ApkUtils.getVersionName();
        param.deviceNo = OAIDUtils.getDeviceId();
    }

    public class SendParam implements KeepAttr {
        /**
         * This is an int, as in ChatReadParam, so the caller converts the id string first. The
         * operate and poll blocks keep the id as a String.
         */
        public int appId;
        public String token;
        public String fromId;
        public String fromName;
        public String toId;
        public String toName;
        public long timeStamp;
        public long reqId;
        public String sessionId;
        public String msgBody;
        public int msgType;

        public int chatType;

        public List<SessionListModel.HisTrail> hisTrail;

        public String appOsType;
        public String appVersion;
        public String deviceNo;
    }

}
