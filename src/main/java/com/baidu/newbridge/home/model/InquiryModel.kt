/*
 * Holds an inquiry entry's name, its count and click action.
 */
package com.baidu.newbridge.home.model

import com.baidu.newbridge.sail.model.SailActionModel
import com.baidu.newbridge.utils.KeepAttr

class InquiryModel : KeepAttr {
    var name: String? = null

    //询盘数量
    var count: Int = 0

    //事件
    var action: SailActionModel? = null
}
