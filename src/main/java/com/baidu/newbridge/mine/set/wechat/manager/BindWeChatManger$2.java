package com.baidu.newbridge.mine.set.wechat.manager;

import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.utils.toast.ToastUtil;

class BindWeChatManger$2 extends OnProcedureListener {

    public BindWeChatManger manager;

    @Override
    public void onSuccess(Object msg) {
        // Only String results are toasted; a null result just closes the loading dialog.
        if (msg instanceof String) {
            ToastUtil.showToast(msg.toString());
        }
        BindWeChatManger.getView(manager).dismissLoadDialog();
    }

    @Override
    public void onComplete(Object data) {
        // The dialog is dismissed before the page closes.
        BindWeChatManger.getView(manager).dismissLoadDialog();
        BindWeChatManger.getView(manager).closeActivity();
    }

}
