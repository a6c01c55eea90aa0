/*
 * Carries one page of live items, a total and a page number.
 */
package com.baidu.newbridge.live.acg.model

import com.baidu.newbridge.utils.KeepAttr

class LiveListModel : KeepAttr {
    var total = 0
    var liveStreamList: List<LiveItemModel>? = null
    var curPage = 1
}
