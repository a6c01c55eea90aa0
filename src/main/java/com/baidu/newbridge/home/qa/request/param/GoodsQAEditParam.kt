/*
 * The edit counterpart of GoodsQAAddParam: it adds an entry id and makes goodsId nullable.
 */
package com.baidu.newbridge.home.qa.request.param

import com.baidu.newbridge.utils.KeepAttr

class GoodsQAEditParam : KeepAttr {

    /**
     * Identifies the entry to edit and stays 0 unless the caller sets it.
     */
    var id: Long = 0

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
    var goodsId: Long? = null

    /**
     *是否把问答保存到问答模版
     */
    var isAddToMould: Int = 0

}
