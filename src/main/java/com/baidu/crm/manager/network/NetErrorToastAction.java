/*
 * Shows a toast for a failed request, using the action's custom message when it is non-empty and
 * the passed message otherwise.
 */
package com.baidu.crm.manager.network;

import android.text.TextUtils;

import com.baidu.crm.utils.toast.ToastUtil;

public abstract class NetErrorToastAction extends BaseNetErrorAction{
    @Override
    public void doAction(int errorCode, String msg, ApiBaseRequest request) {
        String checkMsg = getCustomMessage();
        if (!TextUtils.isEmpty(checkMsg)) {
            ToastUtil.showToast(checkMsg);
        } else {
            ToastUtil.showToast(msg);
        }
    }
}
