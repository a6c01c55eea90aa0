package com.baidu.newbridge.home.call.activity;

import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.home.call.model.VirtualNumberModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * Dials the virtual number only when numType is 1. Any other result, including null, dials the
 * real phone and shows a toast.
 */
class CallDetailActivity$4 extends NetworkRequestCallBack<VirtualNumberModel> {
    public CallDetailActivity activity;
    public String phone;

     CallDetailActivity$4(CallDetailActivity activity,  String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(VirtualNumberModel virtualNumberModel) {
        if (virtualNumberModel != null && 1 == virtualNumberModel.getNumType()) {
            CallUtils.callWithTitle(CallDetailActivity.contextOnVirtualSuccess(this.activity), virtualNumberModel.getNumX());
        } else {
            CallUtils.callWithTitle(CallDetailActivity.contextOnVirtualFallback(this.activity), this.phone);
            ToastUtil.showToast("中间号服务异常，本次将通过真实号码拨通");
        }
        // The progress dialog is dismissed on every path, after dialing starts.
        this.activity.dismissDialog();
    }

    @Override
    public void onFail(String errMsg) {
        super.onFail(errMsg);
        // On failure it falls back to the real number after the base handling.
        CallUtils.callWithTitle(CallDetailActivity.contextOnVirtualFail(this.activity), this.phone);
        ToastUtil.showToast("中间号服务异常，本次将通过真实号码拨通");
        this.activity.dismissDialog();
    }
}
