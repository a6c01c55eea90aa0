/*
 * Holds the largest course id and largest special-topic id returned by the study-center red-dot
 * query, read back as long values.
 */
package com.baidu.newbridge.study.model;

import com.baidu.newbridge.utils.KeepAttr;

public class StudyCenterRedDotModel implements KeepAttr {

    /**
     * 最大课程id
     */
    private long maxCourseId;

    /**
     * 最大专题id
     */
    private long maxSpecialTopicId;

    public long getMaxCourseId() {
        return maxCourseId;
    }

    public long getMaxSpecialTopicId() {
        return maxSpecialTopicId;
    }

    /**
     * Setters take an int and widen it into the long field.
     */
    public void setMaxCourseId(int maxCourseId) {
        this.maxCourseId = maxCourseId;
    }

    public void setMaxSpecialTopicId(int maxSpecialTopicId) {
        this.maxSpecialTopicId = maxSpecialTopicId;
    }
}
