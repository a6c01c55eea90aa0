/*
 * GET parameters for one survey-list page, where p is the requested page and s defaults to 10.
 */
package com.baidu.newbridge.mine.questionnaire.request.param

import com.baidu.newbridge.net.GetParams

class QuestionnaireParam : GetParams() {

    var p = 1

    var s = 10

}
