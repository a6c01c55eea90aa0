/*
 * Links the view to the network layer. It builds a QuestionnaireRequest from the view's context
 * when it is constructed, then passes each page load's outcome back to the view.
 */
package com.baidu.newbridge.mine.questionnaire.presenter

import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireListModel
import com.baidu.newbridge.mine.questionnaire.request.QuestionnaireRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class QuestionnairePresenter(val view: IQuestionnaireView) {

    private val request = QuestionnaireRequest(view.getQuestionnaireContext())

    fun loadQuestionnaires(page: Int) {
        request.requestQuestionnaireList(page, object : NetworkRequestCallBack<QuestionnaireListModel>() {
            override fun onSuccess(result: QuestionnaireListModel?) {
                // A null result is sent through this callback's own onFail with code -1, so the
                // view treats it as a failure.
                result ?: return onFail(-1, "数据异常")
                view.onSuccess(result)
            }

            override fun onFail(errNo: Int, errMsg: String?) {
                super.onFail(errNo, errMsg)
                view.onFail(errNo, errMsg)
            }
        })

    }
}
