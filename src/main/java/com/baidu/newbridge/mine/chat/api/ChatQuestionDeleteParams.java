/*
 * Request body for deleting a question: questionId picks the question, with identity, device,
 * signature and time fields, and no content fields.
 */
package com.baidu.newbridge.mine.chat.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * ClassName: ChatQuestionDeleteParams
 */
public class ChatQuestionDeleteParams implements KeepAttr {
    public Param param = new Param();
    public class Param implements KeepAttr {
        public String fromId;
        public String orgId;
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
