/*
 * Option for a select view that shows its content and tracks whether it is chosen.
 */
package com.baidu.newbridge.inspect.edit.model

import com.baidu.newbridge.inspect.edit.view.select.SelectTextData
import com.baidu.newbridge.utils.KeepAttr

class OptionsModel : SelectTextData(), KeepAttr {
    var content: String? = null
    var selected = false
    /**
     * Throws if content is still null.
     */
    override fun getShowText(): String {
        return content!!
    }
}
