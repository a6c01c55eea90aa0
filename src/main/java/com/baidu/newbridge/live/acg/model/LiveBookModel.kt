/*
 * Carries one nullable id string, which stays null until assigned.
 */
package com.baidu.newbridge.live.acg.model

import com.baidu.newbridge.utils.KeepAttr

class LiveBookModel : KeepAttr {
    var id: String? = null
}
