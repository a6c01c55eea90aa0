/*
 * Callbacks the inspection home presenter drives: a request-start notice, then either an error
 * message or the loaded result.
 */
package com.baidu.newbridge.inspect.home.presenter;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.inspect.home.model.InspectResultModel;

public interface IInspectHomeView extends BaseLoadingView {

    void onRequesting();

    void onRequestFail(String errorMsg);

    void onRequestSuccess(InspectResultModel model);
}
