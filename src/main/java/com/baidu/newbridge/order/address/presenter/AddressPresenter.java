/*
 * Connects the address screen to two network requests: loading the address list and agreeing to a
 * refund with a chosen address. Each request shows the view's load dialog first and dismisses it
 * in both of its callbacks. The list load either gives the items to the view and hides the page
 * loader, shows an empty page explaining that addresses are added on the PC merchant backend, or
 * shows an error page on failure. A successful agree toasts, tells the view and then closes it,
 * while a failed one only removes the dialog.
 */
package com.baidu.newbridge.order.address.presenter;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.order.address.IAddressView;
import com.baidu.newbridge.order.address.model.AddressItemModel;
import com.baidu.newbridge.order.address.request.AddressRequest;
import com.baidu.newbridge.order.refund.request.RefundRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class AddressPresenter {

    public IAddressView<AddressItemModel> view;
    public AddressRequest addressRequest;
    public RefundRequest refundRequest;

    public AddressPresenter(IAddressView<AddressItemModel> view) {
        this.view = view;
        // Both requests are built with the application context, not with the view.
        addressRequest = new AddressRequest(NewBridgeApplication.context);
        refundRequest = new RefundRequest(NewBridgeApplication.context);
    }

    public void loadAddresses() {
        view.showLoadDialog();
        addressRequest.requestAddressList(new NetworkRequestCallBack<List<AddressItemModel>>() {
            @Override
            public void onSuccess(List<AddressItemModel> modelList) {
                view.dismissLoadDialog();
                // An empty result goes to the empty page and never reaches view.onSuccess, so the
                // adapter keeps whatever items it had.
                if (!ListUtil.isEmpty(modelList)) {
                    view.onSuccess(modelList);
                    view.setPageLoadingViewGone();
                } else {
                    view.showPageEmptyView("暂不支持APP添加退货地址，如需添加\n请到PC端商家后台-店铺管理添加");
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                // The base callback's handling runs before the view is updated.
                super.onFail(errNo, errMsg);
                view.dismissLoadDialog();
                view.showPageErrorView(errMsg);
                // view.onFailed is called after the error page is already shown.
                view.onFailed(errNo, errMsg);
            }
        });
    }

    public void agree(String orderId, String refundId, String name, String phone, String address) {
        view.showLoadDialog();
        refundRequest.agreeRefund(orderId, refundId, name, phone, address, new NetworkRequestCallBack<Void>() {
            @Override
            public void onSuccess(Void model) {
                ToastUtil.showToast("已同意申请");
                view.dismissLoadDialog();
                // onAgreeOk comes before closeActivity so the result code is set before the
                // activity finishes.
                view.onAgreeOk();
                view.closeActivity();
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                super.onFail(errNo, errMsg);
                // On failure the screen stays open with the chosen address, so the user can tap
                // agree again.
                view.dismissLoadDialog();
            }
        });
    }
}
