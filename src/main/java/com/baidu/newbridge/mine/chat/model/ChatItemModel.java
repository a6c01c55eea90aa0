package com.baidu.newbridge.mine.chat.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The answer to adding, editing or deleting an FAQ auto-reply: the id of the question it concerns.
 */
public class ChatItemModel implements KeepAttr {
    private String questionId;

    public String getQuestionId() {
        return questionId;
    }
}
