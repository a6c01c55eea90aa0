/*
 * Holds the question, answer, goods id and template flag sent when adding a Q&A entry to a goods
 * item.
 */
package com.baidu.newbridge.home.qa.request.param

import com.baidu.newbridge.utils.KeepAttr

class GoodsQAAddParam : KeepAttr {

    /**
     * 问题
     */
    var question: String? = null

    /**
     * 问题的答案
     */
    var answer: String? = null

    /**
     * 商品id
     */
    var goodsId: Long = 0

    /**
     *是否把问答保存到问答模版
     */
    var isAddToMould: Int = 0

}
