/*
 * Receives the end of the bind procedure. A String failure is shown as a toast and the loading
 * dialog is dismissed, while completion also closes the screen. The manger field must be set
 * before either callback runs.
 */
package com.baidu.newbridge.mine.set.wechat.manager;

import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.utils.toast.ToastUtil;

class BindWeChatMangerListener extends OnProcedureListener {

    public BindWeChatManger manger;

    public BindWeChatMangerListener() {
    }

    @Override
    public void onFail(Object error) {
        if (error instanceof String) {
            ToastUtil.showToast(error.toString());
        }
        manger.bindView.dismissLoadDialog();
    }

    @Override
    public void onComplete(Object result) {
        manger.bindView.dismissLoadDialog();
        manger.bindView.closeActivity();
    }
}
