/*
 * Carries answer text, a question id and a numeric batch id for an automatic reply.
 */
package com.baidu.newbridge.communication.model;

/**
 * IM chat自动回复的安卓t端推送消息的json实体类
 */
public class ChatAutoInfo {

    public String answerContent;
    public String questionId;
    public long pushBatchId;

    /**
     * Formats all three fields for logging, quoting the two strings.
     */
    @Override
    public String toString() {
        return "ChatAutoInfo{" +
                "answerContent='" + answerContent + '\'' +
                ", questionId='" + questionId + '\'' +
                ", pushBatchId=" + pushBatchId +
                '}';
    }
}
