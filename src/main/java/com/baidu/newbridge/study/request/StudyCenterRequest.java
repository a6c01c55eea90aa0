/*
 * Issues the study-center red-dot query. A static block binds the empty parameter type, the
 * prefixed path and the response model under one label, and requestRedDot sends a fresh empty
 * parameter so the callback receives the parsed model.
 */
package com.baidu.newbridge.study.request;

import android.content.Context;

import com.baidu.newbridge.study.model.StudyCenterRedDotModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class StudyCenterRequest extends AppRequest {

    static {
        // Runs once at class load, so the mapping exists before any instance sends a request.
        AppRequest.registerClass("学习中心", StudyCenterParam.class,
                AppRequest.buildPrefixedUrl("/learningCenter/course/queryMaxId"),
                StudyCenterRedDotModel.class);
    }

    public StudyCenterRequest(Context context) {
        super(context);
    }

    public void requestRedDot(NetworkRequestCallBack<StudyCenterRedDotModel> callBack) {
        StudyCenterParam param = new StudyCenterParam();
        requestWithFlag(param,
                false,
                callBack);

    }
}
