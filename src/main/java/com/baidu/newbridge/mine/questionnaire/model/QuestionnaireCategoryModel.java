package com.baidu.newbridge.mine.questionnaire.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The category a questionnaire entry (QuestionnaireModel.category) belongs to.
 */
public class QuestionnaireCategoryModel implements KeepAttr {
}
