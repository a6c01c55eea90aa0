/*
 * Registers two gateway endpoints in the companion init, each pairing a request param class with a
 * URL from buildGatewayUrl and a response model class. The two methods then fill a param of one of
 * those registered types and pass it, along with the caller's callback, to requestDefault.
 */
package com.baidu.newbridge.inquiry.request

import android.content.Context
import com.baidu.newbridge.inquiry.model.InquiryResponseRateModel
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerListModel
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerParam
import com.baidu.newbridge.utils.net.AppRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

/**
 * 询盘管理和回复率数据请求
 */
class InquiryManagerRequest(context: Context) : AppRequest(context) {

    companion object {
        /**
         * Runs once, when the class is initialized, so both registrations exist before any
         * instance sends a request.
         */
        init {
            registerClass(
                "询盘管理",
                InquiryManagerParam::class.java,
                buildGatewayUrl("/aff/clueList"),
                InquiryManagerListModel::class.java
            )
            registerClass(
                "询盘管理",
                InquiryResponseRateParam::class.java,
                buildGatewayUrl("/aff/inquiryClueResponsivity"),
                InquiryResponseRateModel::class.java
            )
        }
    }

    /**
     * 获得询盘数据
     */
    fun requestInquiryList(
        page: Int,
        responseType: String,
        msgTypeList: String,
        startTime: String,
        endTime: String,
        callback: NetworkRequestCallBack<InquiryManagerListModel>
    ) {
        val param = InquiryManagerParam()
        // The page is sent as text, so page 3 becomes "3".
        param.pageNo = "$page"
        param.msgTypeList = msgTypeList
        param.responseType = responseType
        param.sTime = startTime
        param.eTime = endTime
        requestDefault(param, callback)
    }

    /**
     * 获得询盘回复率
     */
    fun requestResponseRate(callback: NetworkRequestCallBack<InquiryResponseRateModel>) {
        // A new param with no fields set is sent on every call.
        requestDefault(InquiryResponseRateParam(), callback)
    }

}
