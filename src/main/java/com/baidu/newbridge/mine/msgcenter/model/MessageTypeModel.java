/*
 * Groups two serializable beans for a pushed message. MessagePush carries the message id, a
 * numeric type and an ExtData block. ExtData carries the sender and receiver ids and names plus a
 * timestamp string. The outer class has no fields of its own and only namespaces the two. Both
 * nested types are plain getter and setter pairs, so a decoder fills them field by field and
 * readers get the values back unchanged.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class MessageTypeModel implements Serializable,KeepAttr {

    /**
     * The int msgType can be looked up with MsgType.getByTypeId, which returns null for ids no
     * constant uses.
     */
    public static class MessagePush implements Serializable,KeepAttr {
        private String msgId;
        private int msgType;
        private ExtData extData;

        public ExtData getExtData() {
            return extData;
        }

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setExtData(ExtData extData) {
            this.extData = extData;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }
    }

    public static class ExtData implements Serializable,KeepAttr{

        private String fromId;
        private String fromName;
        /**
         * The timestamp is kept as a string, so no time parsing happens here.
         */
        private String timeStamp;
        private String toId;
        private String toName;

        public String getFromId() {
            return fromId;
        }

        public String getFromName() {
            return fromName;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getToId() {
            return toId;
        }

        public String getToName() {
            return toName;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }
    }
}
