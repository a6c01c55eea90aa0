/*
 * Loads the inspection result when start() runs and passes the outcome to the view. It hides the
 * page loading view, calls onRequesting, then queries through the request object that the
 * constructor built from the view's context. A null model is turned into a failure, so the view
 * gets either onRequestSuccess with a non-null model or showPageErrorView followed by
 * onRequestFail.
 */
package com.baidu.newbridge.inspect.home.presenter;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.inspect.home.model.InspectResultModel;
import com.baidu.newbridge.inspect.request.InspectRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class InspectHomePresenter implements BasePresenter {

    public IInspectHomeView view;
    public InspectRequest request;
    public InspectHomePresenter(IInspectHomeView view){
        this.view = view;
        // The view must already supply a context here, because the request is created at
        // construction.
        request = new InspectRequest(view.getViewContext());
    }

    @Override
    public void start() {
        view.setPageLoadingViewGone();
        view.onRequesting();
        request.queryInspectResult(new NetworkRequestCallBack<InspectResultModel>() {
            @Override
            public void onSuccess(InspectResultModel model) {
                if(model == null){
                    // A null body goes down the same onFail path with code -1 and a fixed message.
                    onFail(-1 , "服务异常");
                    return;
                }
                view.setPageLoadingViewGone();
                view.onRequestSuccess(model);
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                view.showPageErrorView(errMsg);
                view.onRequestFail(errMsg);
            }
        });
    }
}
