/*
 * Has the same fields as QASortParam: a goods id and qaIdList as one string.
 */
package com.baidu.newbridge.home.qa.request.param

import com.baidu.newbridge.net.GetParams

class SetGoodsQAParam : GetParams() {
    var goodsId: Long = 0
    var qaIdList: String? = null
}
