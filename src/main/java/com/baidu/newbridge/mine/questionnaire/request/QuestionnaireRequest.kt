/*
 * Declares three survey endpoints and wraps each one in a request method. Each parameter class is
 * registered with a platform URL and a response model type, so a request method only builds its
 * parameter object and hands it to requestWithFlag. The parameter type is what ties a call to its
 * endpoint and result class.
 */
package com.baidu.newbridge.mine.questionnaire.request

import android.content.Context
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireListModel
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireQueryModel
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireTaskListModel
import com.baidu.newbridge.mine.questionnaire.request.param.QuestionnaireParam
import com.baidu.newbridge.mine.questionnaire.request.param.QuestionnaireQueryParam
import com.baidu.newbridge.mine.questionnaire.request.param.QuestionnaireTaskParam
import com.baidu.newbridge.utils.net.AppRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class QuestionnaireRequest(context: Context?) : AppRequest(context) {

    companion object {

        /**
         * Companion initialization runs when this class is loaded, so all three registrations
         * happen before any instance can send a request.
         */
        init {
            registerProtocol("问卷调研", QuestionnaireTaskParam::class.java, buildPlatformUrl("/appapi/survey/tasks"), QuestionnaireTaskListModel::class.java, false)
            registerProtocol("问卷调研", QuestionnaireParam::class.java, buildPlatformUrl("/appapi/survey/list_letter"), QuestionnaireListModel::class.java, false)
            registerProtocol("问卷调研", QuestionnaireQueryParam::class.java, buildPlatformUrl("/appapi/survey/hasNotSubmit"), QuestionnaireQueryModel::class.java, false)
        }
    }

    fun requestTaskList(callback: NetworkRequestCallBack<QuestionnaireTaskListModel>) {
        requestWithFlag(QuestionnaireTaskParam(), false, callback)
    }


    /**
     * Only the page is set, and the other field keeps its default of 10 from QuestionnaireParam.
     */
    fun requestQuestionnaireList(page: Int, callback: NetworkRequestCallBack<QuestionnaireListModel>) {
        val param = QuestionnaireParam()
        param.p = page
        requestWithFlag(param, false, callback)
    }


    fun requestHasNotSubmit(callback: NetworkRequestCallBack<QuestionnaireQueryModel>) {
        requestWithFlag(QuestionnaireQueryParam(), false, callback)
    }


}
