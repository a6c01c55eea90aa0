/*
 * Request body for editing a question: it carries new question and answer texts plus the
 * questionId they belong to, alongside identity, device and signature fields.
 */
package com.baidu.newbridge.mine.chat.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * ClassName: ChatQuestEditParams
 */
public class ChatQuestEditParams implements KeepAttr {
    public Param param = new Param();
    public class Param implements KeepAttr {
        public String fromId;
        public String orgId;
        public String questionContent;
        public String answerContent;
        /**
         * Names the existing question that the two content fields apply to.
         */
        public String questionId;
        public long appId;
        public String deviceNo;
        public String appVersion;
        public String appOsType;
        public String sign;
        public String token;
        public long timeStamp;

    }
}
