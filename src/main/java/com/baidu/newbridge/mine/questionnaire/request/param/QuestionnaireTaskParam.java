/*
 * A GetParams subclass that adds no fields; only its type matters.
 */
package com.baidu.newbridge.mine.questionnaire.request.param;

import com.baidu.newbridge.net.GetParams;

public class QuestionnaireTaskParam extends GetParams {


    public QuestionnaireTaskParam() {

    }

}
