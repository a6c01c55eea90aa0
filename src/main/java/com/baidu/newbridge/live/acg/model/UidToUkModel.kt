/*
 * Carries a single nullable uk string, which stays null until set.
 */
package com.baidu.newbridge.live.acg.model

import com.baidu.newbridge.utils.KeepAttr

class UidToUkModel : KeepAttr {
    var uk: String? = null
}
