/*
 * Holds a home banner's two icons, title and click action.
 */
package com.baidu.newbridge.home.model

import com.baidu.newbridge.sail.model.SailActionModel
import com.baidu.newbridge.utils.KeepAttr

class HomeBannerModel : KeepAttr {
    var leftIcon: String? = null
    var rightIcon: String? = null
    var title: String? = null
    var action: SailActionModel? = null
}
