/*
 * View contract for goods editing: delivers loaded data, or an error code and a message that may
 * be null.
 */
package com.baidu.newbridge.inspect.edit

import com.baidu.newbridge.common.BaseLoadingView

interface IGoodsEditView<T> : BaseLoadingView {

    fun onSuccess(data: T)

    fun onFailed(code: Int, msg: String?)

}
