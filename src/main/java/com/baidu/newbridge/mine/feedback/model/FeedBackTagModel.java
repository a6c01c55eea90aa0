package com.baidu.newbridge.mine.feedback.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The answer of /aff/getFeedBackList (FeedbackRequest.fetchFeedbackTags).
 */
public class FeedBackTagModel implements KeepAttr {
}
