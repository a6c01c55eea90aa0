/*
 * Request body carrying the uid for the uid-to-uk lookup.
 */
package com.baidu.newbridge.live.acg.request

import com.baidu.newbridge.utils.KeepAttr

class UidToUkParam : KeepAttr {
    var uid: String? = null
}
