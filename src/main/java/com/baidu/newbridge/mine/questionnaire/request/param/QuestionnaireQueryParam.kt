/*
 * Empty GET parameter type whose class alone selects the hasNotSubmit endpoint.
 */
package com.baidu.newbridge.mine.questionnaire.request.param

import com.baidu.newbridge.net.GetParams

class QuestionnaireQueryParam : GetParams()
