/*
 * Holds one question-and-answer entry with its id and an integer selection state.
 */
package com.baidu.newbridge.home.qa.model

import com.baidu.newbridge.utils.KeepAttr

class QAItemModel:KeepAttr{
    var question: String? = null
    var answer: String? = null
    var isSelected = 0
    var id:Long = 0
}
