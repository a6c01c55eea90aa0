/*
 * Shared upload state that subclasses extend: an overridable path plus in-progress, retry and
 * maximum-count fields, each starting unset.
 */
package com.baidu.newbridge.inspect.edit.model

import com.baidu.newbridge.utils.KeepAttr

open class BaseUpLoadModel : KeepAttr {
    /**
     * 创建时可以先设置路径
     */
    open var path: String? = null

    /**
     * 正在上传
     */
    var process = false

    /**
     * 失败重新上传
     */
    var again = false

    /**
     * 最大数量
     */
    var max = 0
}
