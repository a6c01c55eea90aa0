package com.baidu.newbridge.home.call.adapter;

import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.home.call.model.VirtualNumberModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * Dials numX only when the result is non-null and numType is 1. A null result, any other type, or
 * a failed request dials phoneNumber directly and shows a toast. The loading dialog is dismissed
 * only when the context is a BaseFragActivity.
 */
class CallAdapter$2 extends NetworkRequestCallBack<VirtualNumberModel> {
    public String phoneNumber;
    public CallAdapter adapter;

    @Override
    public void onSuccess(VirtualNumberModel result) {
        if(result != null &&  1 == result.getNumType()){
            CallUtils.callWithTitle(adapter.context, result.getNumX());
        }else {
            CallUtils.callWithTitle(adapter.context, phoneNumber);
            ToastUtil.showLongToast("中间号服务异常，本次将通过真实号码拨通");
        }
        if(adapter.context instanceof BaseFragActivity){
            ((BaseFragActivity) adapter.context).dismissDialog();
        }
    }

    @Override
    public void onFail(String errMsg) {
        super.onFail(errMsg);
        CallUtils.callWithTitle(adapter.context, phoneNumber);
        ToastUtil.showLongToast("中间号服务异常，本次将通过真实号码拨通");
        if(adapter.context instanceof BaseFragActivity){
            ((BaseFragActivity) adapter.context).dismissDialog();
        }
    }
}
