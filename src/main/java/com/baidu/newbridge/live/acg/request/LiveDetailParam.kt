/*
 * Request body holding the room id for the detail call.
 */
package com.baidu.newbridge.live.acg.request

import com.baidu.newbridge.utils.KeepAttr

class LiveDetailParam : KeepAttr {
    var roomId: String? = null //房间id
}
