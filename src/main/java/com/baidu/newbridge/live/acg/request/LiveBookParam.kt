/*
 * Request body holding the room id for the subscribe call.
 */
package com.baidu.newbridge.live.acg.request

import com.baidu.newbridge.utils.KeepAttr

class LiveBookParam : KeepAttr {
    var roomId: String? = null //房间号
}
