package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * The rating tags the server offers for one kind of enquiry feedback.
 */
public class FeedBackTagModel implements KeepAttr {

    private List<String> feedBack;

    public List<String> getFeedBack() {
        return feedBack;
    }
}
