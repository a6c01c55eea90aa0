/*
 * Request body for submitting feedback, carrying the display id, the feedback payload and a type
 * string.
 */
package com.baidu.newbridge.mine.feedback.request;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class FeedbackParam implements KeepAttr{

    /**
     * The Java field is disPid, but Gson writes and reads it under the JSON key dispId.
     */
    @SerializedName("dispId")
    private String disPid;

    /**
     * Holds FeedbackSubParam as a string built by GsonHelper.toJson, not as a nested object.
     */
    private String feedBack;
    private String type;

    public String getDisPid() {
        return disPid;
    }

    public void setDisPid(String disPid) {
        this.disPid = disPid;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
