/*
 * Query parameters, built on GetParams, that carry a single goods id.
 */
package com.baidu.newbridge.home.qa.request.param

import com.baidu.newbridge.net.GetParams

class GoodsQAParam : GetParams() {
    var goodsId: Long = 0
}
