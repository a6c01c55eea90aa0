/*
 * Wraps a list of QuestionnaireTaskModel entries behind one getter and setter; the list is null
 * until set.
 */
package com.baidu.newbridge.mine.questionnaire.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class QuestionnaireTaskListModel implements KeepAttr {

    private List<QuestionnaireTaskModel> list;

    public List<QuestionnaireTaskModel> getList() {
        return list;
    }

    public void setList(List<QuestionnaireTaskModel> list) {
        this.list = list;
    }
}
