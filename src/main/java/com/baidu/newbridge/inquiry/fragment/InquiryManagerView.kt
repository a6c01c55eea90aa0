/*
 * View callback for the inquiry manager screen; success receives the response-rate model, possibly
 * null, and does nothing by default.
 */
package com.baidu.newbridge.inquiry.fragment

import com.baidu.newbridge.common.BaseLoadingView
import com.baidu.newbridge.inquiry.model.InquiryResponseRateModel

interface InquiryManagerView :BaseLoadingView{
    /**
     * 响应率数据回调
     */
    fun success(model: InquiryResponseRateModel?){}
}
