/*
 * Callbacks the presenter uses to get a Context and to report results.
 */
package com.baidu.newbridge.mine.questionnaire.presenter

import android.content.Context
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireListModel

interface IQuestionnaireView {

    fun getQuestionnaireContext(): Context


    fun onFail(code: Int, msg: String?)

    fun onSuccess(listModel: QuestionnaireListModel)
}
