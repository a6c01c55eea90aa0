/*
 * Edit body holding the entry id plus the new question and answer, with no goods fields.
 */
package com.baidu.newbridge.home.qa.request.param

import com.baidu.newbridge.utils.KeepAttr

class QAEditParam : KeepAttr {
    var id: Long = 0
    var question: String? = null
    var answer: String? = null
}
