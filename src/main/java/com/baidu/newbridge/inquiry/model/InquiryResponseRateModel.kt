/*
 * Gson-mapped response-rate numbers; two fields read JSON keys that differ from their Kotlin
 * names, and absent values stay zero.
 */
package com.baidu.newbridge.inquiry.model

import com.baidu.newbridge.utils.KeepAttr
import com.google.gson.annotations.SerializedName

class InquiryResponseRateModel:KeepAttr {

    /**
     * 收到的询盘
     */
    var receiveNum:Int=0

    /**
     * 未回复数量
     */
    @SerializedName("unresponseNum")
    var waiteResponseNum:Int=0

    /**
     * 回复率
     */
    @SerializedName("responsivity")
    var responseRate:Float =0f

}
