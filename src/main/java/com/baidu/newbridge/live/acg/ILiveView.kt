/*
 * Loading-view callbacks with empty default bodies, so implementers override only the outcomes
 * they need.
 */
package com.baidu.newbridge.live.acg

import com.baidu.newbridge.common.BaseLoadingView

interface ILiveView : BaseLoadingView {
    fun onSuccess(data: Any?) {

    }

    fun onFailed(code: Int, msg: String?) {

    }
}
