/*
 * Holds the body for submitting feedback: a target id, the feedback as a JSON string, and a type.
 */
package com.baidu.newbridge.mine.msgcenter.api;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class FeedbackParam implements KeepAttr {

    /**
     * Sent under the key dispId, though the Java field is spelled disPid.
     */
    @SerializedName("dispId")
    private String disPid;

    private String feedBack;

    private String type;

    public String getDisPid() {
        return disPid;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public String getType() {
        return type;
    }

    public void setDisPid(String disPid) {
        this.disPid = disPid;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

    public void setType(String type) {
        this.type = type;
    }
}
