/*
 * Carries a nullable lastId value, which stays null until set.
 */
package com.baidu.newbridge.live.acg.model

import com.baidu.newbridge.utils.KeepAttr

class LiveMaxIdModel : KeepAttr {
    var lastId: Long? = null
}
