/*
 * Loads one refund's detail for a refund screen. loadRefundDetail shows the view's loading state,
 * asks RefundRequest for the detail, and reports the outcome back to the same view. On success,
 * the first refund entry, with the response's reject-reason map attached, goes to view.onSuccess.
 * A null response, an empty list or a failure shows the empty page instead.
 */
package com.baidu.newbridge.order.refund.presenter;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.order.refund.IRefundView;
import com.baidu.newbridge.order.refund.model.RefundDetailModel;
import com.baidu.newbridge.order.refund.model.RefundModel;
import com.baidu.newbridge.order.refund.request.RefundRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class RefundPresenter {

    public IRefundView<RefundDetailModel> view;
    public RefundRequest request = new RefundRequest(NewBridgeApplication.context);

    public RefundPresenter(IRefundView<RefundDetailModel> view) {
        this.view = view;
    }

    /**
     * Only the success branch with a non-empty list calls setPageLoadingViewGone; every other
     * branch replaces the loading view with the empty page.
     */
    public void loadRefundDetail(String orderId, String refundId) {
        view.showPageLoadingView();
        request.requestRefundDetail(orderId, refundId, new NetworkRequestCallBack<RefundModel>() {

            @Override
            public void onSuccess(RefundModel result) {
                if (result != null) {
                    List<RefundDetailModel> refundList = result.getOrderRefundInfos();
                    if (!ListUtil.isEmpty(refundList)) {
                        // Only the first entry is used; for example, a response with three refund
                        // infos shows just index 0.
                        RefundDetailModel refundDetailModel = refundList.get(0);
                        if (refundDetailModel != null) {
                            refundDetailModel.setNaRejectReason(result.getRejectReasonMap());
                        }
                        view.onSuccess(refundDetailModel);
                        view.setPageLoadingViewGone();
                    } else {
                        view.showPageEmptyView("数据异常");
                    }
                } else {
                    view.showPageEmptyView("数据异常");
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                super.onFail(errNo, errMsg);
                view.showPageEmptyView(errMsg);
            }

        });
    }

}
