/*
 * GetParams that name the entry id, a mould flag and an optional goods id.
 */
package com.baidu.newbridge.home.qa.request.param

import com.baidu.newbridge.net.GetParams

class QADeleteParam : GetParams() {
    var id: Long = 0
    var isMould: Int = 0
    var goodsId: Long? = null
}
