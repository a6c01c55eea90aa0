package com.baidu.searchbox.account

import com.baidu.searchbox.NoProGuard
import com.baidu.searchbox.account.result.BoxSapiResult

/**
 * 账号授权相关 接口
 */
interface IAuthWidgetCallback : NoProGuard {

    /**
     * 授权成功回调
     * @param bduss
     */
    fun onSuccess(bduss: String?)

    /**
     * 授权失败回调
     * @param boxAccountResult
     */
    fun onFailure(boxAccountResult: BoxSapiResult?)
}
