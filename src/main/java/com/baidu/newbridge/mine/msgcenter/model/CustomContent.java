/*
 * Parsed custom message content: a numeric message id and type, plus an ExtData payload holding
 * sender and receiver details for a chat session.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class CustomContent implements KeepAttr {
    /**
     * A long, so ids beyond the int range are kept intact.
     */
    private long msgId;
    private int msgType;
    private ExtData extData;

    /**
     * Null when the content carried no extended data.
     */
    public ExtData getExtData() {
        return extData;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setExtData(ExtData extData) {
        this.extData = extData;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Sender (from*) and receiver (to*) ids, names and pictures, with session id, chat type, app
     * id, link and a history trail list.
     */
    public static class ExtData implements KeepAttr {
        public String appId;
        public int chatType;
        public String fromId;
        public String fromName;
        public String fromPic;
        public List<SessionListModel.HisTrail> hisTrail;
        public String sessionId;
        /**
         * Kept as a string, not parsed into a number or date.
         */
        public String timeStamp;
        public String toId;
        public String toName;
        public String toPic;
        public String url;
    }
}
