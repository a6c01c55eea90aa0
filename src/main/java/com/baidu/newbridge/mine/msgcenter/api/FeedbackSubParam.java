/*
 * Holds a user's free-text note and chosen tags, which FeedbackRequest turns into the JSON string
 * sent as FeedbackParam's feedBack.
 */
package com.baidu.newbridge.mine.msgcenter.api;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class FeedbackSubParam implements KeepAttr {

    private String others;

    private List<String> tags;

    public String getOthers() {
        return others;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

}
