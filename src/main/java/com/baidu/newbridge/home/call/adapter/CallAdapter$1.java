package com.baidu.newbridge.home.call.adapter;

import com.baidu.crm.utils.function.CallUtils;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.home.call.model.CallItemModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * On both success and failure this dismisses the loading dialog and dials the buyer's real number.
 * The adapter context must be a BaseFragActivity, or the cast throws.
 */
class CallAdapter$1 extends NetworkRequestCallBack {
    public CallItemModel item;
    public CallAdapter adapter;

    @Override
    public void onSuccess(Object o) {
        ((BaseFragActivity) adapter.context).dismissDialog();
        CallUtils.callWithTitle(adapter.context, item.getBuyerPhone());
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        ((BaseFragActivity) adapter.context).dismissDialog();
        CallUtils.callWithTitle(adapter.context, item.getBuyerPhone());
    }
}
