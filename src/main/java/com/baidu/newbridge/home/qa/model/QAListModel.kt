/*
 * Pairs a total count with a nullable, mutable list of entries.
 */
package com.baidu.newbridge.home.qa.model

import com.baidu.newbridge.utils.KeepAttr

class QAListModel:KeepAttr {
    var total = 0
    var list: MutableList<QAItemModel>? = null
}
