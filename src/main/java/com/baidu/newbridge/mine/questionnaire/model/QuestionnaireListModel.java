/*
 * Holds one response page of questionnaires as a list, together with two integer values p and s,
 * through plain getters and setters.
 */
package com.baidu.newbridge.mine.questionnaire.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class QuestionnaireListModel implements KeepAttr {

    private List<QuestionnaireModel> list;
    private int p;
    private int s;

    public List<QuestionnaireModel> getList() {
        return list;
    }

    public int getP() {
        return p;
    }

    public int getS() {
        return s;
    }

    public void setList(List<QuestionnaireModel> list) {
        this.list = list;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setS(int s) {
        this.s = s;
    }
}
