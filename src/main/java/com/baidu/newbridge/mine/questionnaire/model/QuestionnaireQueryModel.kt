/*
 * Response model for the hasNotSubmit survey query, holding one nullable integer.
 */
package com.baidu.newbridge.mine.questionnaire.model

import com.baidu.newbridge.utils.KeepAttr

class QuestionnaireQueryModel : KeepAttr {
    var has: Int? = null
}
