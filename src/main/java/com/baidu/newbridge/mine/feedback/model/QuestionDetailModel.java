/*
 * Carries one question's answer from the server: title, HTML body, optional video and cover links
 * and creation time, each read through a getter; nothing in the class sets them.
 */
package com.baidu.newbridge.mine.feedback.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The answer to one question (/callCenter/query/questionDetail): text (HTML), optional video.
 */
public class QuestionDetailModel implements KeepAttr {
    private String title;
    private String detail;
    private String videoUrl;
    private String coverUrl;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
