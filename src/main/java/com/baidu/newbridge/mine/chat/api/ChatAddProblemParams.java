/*
 * Request body for adding a question-and-answer pair: callers fill the public fields of param,
 * which sits beside identity, device, signature and time fields.
 */
package com.baidu.newbridge.mine.chat.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * ClassName: ChatAddProblemParams
 */
public class ChatAddProblemParams implements KeepAttr {
    public Param param = new Param();
    /**
     * Non-static, so a Param exists only through an enclosing instance, which param supplies.
     */
    public class Param implements KeepAttr {

        public String fromId;
        public String orgId;
        public String questionContent;
        public String answerContent;
        public long appId;
        public String deviceNo;
        public String appVersion;
        public String appOsType;
        public String sign;
        public String token;
        public long timeStamp;

    }
}
