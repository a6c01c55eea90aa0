/*
 * Query parameters for the paged live list call.
 */
package com.baidu.newbridge.live.acg.request

import com.baidu.newbridge.net.GetParams

class LiveListParam : GetParams() {
    /**
     * LiveRequest.getLiveList overwrites this, but pageSize keeps its default of 10.
     */
    var pageNo: Int = 1 //页码
    var pageSize: Int = 10 //每页条数
}
