package com.baidu.newbridge.mine.msgcenter.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Asks for the rating tags of one kind: "posFeedback" (satisfied) or "negFeedback" (dissatisfied).
 */
public class FeedbackTagParam implements KeepAttr {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
