/*
 * Loads the operation list for one view. start first tells the view a load is beginning. It then
 * issues the list request and passes the parsed model or the error message to the view's success
 * or failure callback.
 */
package com.baidu.newbridge.home.operation.presenter;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.home.operation.model.OperationListModel;
import com.baidu.newbridge.home.request.HomeRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class OperationListPresenter implements BasePresenter {

    public HomeRequest request;
    public OperationListV view;

    public OperationListPresenter(OperationListV view) {
        // The request is built from the view's context, so the view must be able to supply one
        // while this constructor runs.
        request = new HomeRequest(view.getViewContext());
        this.view = view;
    }

    @Override
    public void start() {
        view.onLoadStart(true);
        request.requestOperationList(new NetworkRequestCallBack<OperationListModel>() {
            @Override
            public void onSuccess(OperationListModel content) {
                view.onLoadSuccess(content);
            }

            @Override
            public void onFail(String errMsg) {
                view.onLoadFail(errMsg);
            }
        });
    }
}
