/*
 * Request body with a single type value, written only through setType.
 */
package com.baidu.newbridge.mine.feedback.request;

import com.baidu.newbridge.utils.KeepAttr;

public class FeedbackTagParam implements KeepAttr {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
