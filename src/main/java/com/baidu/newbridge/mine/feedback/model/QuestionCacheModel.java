package com.baidu.newbridge.mine.feedback.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

/**
 * The last question list the server gave, kept by DataManger and handed to QuestionActivity.
 */
public class QuestionCacheModel implements KeepAttr, Serializable {
    private List<QuestionModel> list;

    public List<QuestionModel> getList() {
        return list;
    }

    public void setList(List<QuestionModel> list) {
        this.list = list;
    }
}
