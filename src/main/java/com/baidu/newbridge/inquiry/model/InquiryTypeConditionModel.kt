/*
 * Inquiry-type filter condition that adds a selection flag and turns the selected text into a
 * request code.
 */
package com.baidu.newbridge.inquiry.model

import com.baidu.newbridge.condition.BaseConditionModel

/**
 * 询盘类型筛选
 */
class InquiryTypeConditionModel:BaseConditionModel() {

    /**
     * Selection state, false until set.
     */
    var select:Boolean = false

    /**
     * Matches selectText exactly against three labels; e.g. "店铺询盘" gives "13", and any other text
     * falls through to "16".
     */
    fun getValuesCode(): String {
        return  when(selectText){
            "商品询盘"->{
                "14"
            }
            "店铺询盘"->{
                "13"
       }
            "推荐询盘"->{
                "15"
            }
            else->{
                "16"
            }
        }

    }


}
