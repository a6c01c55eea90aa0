package com.baidu.newbridge.mine.feedback.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

/**
 * A question category of the customer-service page (/callCenter/query/questionClassification/byPage)
 * with its sub-questions; select is the list page's own selection flag.
 */
public class QuestionModel implements KeepAttr, Serializable {
    private long id;
    private String classificationName;
    private String icon;
    private int showFlag;
    private List<SubQuestionModel> acgQuestionVoList;
    private transient boolean select;

    public long getId() {
        return id;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public String getIcon() {
        return icon;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public List<SubQuestionModel> getAcgQuestionVoList() {
        return acgQuestionVoList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One question of a category; its id opens the answer (QuestionDetailActivity).
     */
    public static class SubQuestionModel implements KeepAttr, Serializable {
        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
