/*
 * Pairs a goods id with qaIdList, which is a single string rather than a list.
 */
package com.baidu.newbridge.home.qa.request.param

import com.baidu.newbridge.net.GetParams

class QASortParam : GetParams() {
    var goodsId: Long = 0
    var qaIdList: String? = null
}
