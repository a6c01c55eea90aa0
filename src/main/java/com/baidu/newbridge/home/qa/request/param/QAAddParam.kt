/*
 * Body for adding a Q&A entry with no goods id attached.
 */
package com.baidu.newbridge.home.qa.request.param

import com.baidu.newbridge.utils.KeepAttr

class QAAddParam : KeepAttr {
    var question: String? = null
    var answer: String? = null
}
