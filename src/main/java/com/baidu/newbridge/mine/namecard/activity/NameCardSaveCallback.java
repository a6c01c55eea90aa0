/*
 * Passes the result of a card save request back to the edit fragment.
 */
package com.baidu.newbridge.mine.namecard.activity;

import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

class NameCardSaveCallback extends NetworkRequestCallBack {

    /**
     * Must be set before the request completes, since both callbacks dereference it.
     */
    public NameCardEditFragment fragment;

    @Override
    public void onSuccess(java.lang.Object obj) {
        fragment.saveAndFinish();
    }

    @Override
    public void onFail(java.lang.String error) {
        fragment.hideLoading();
        ToastUtil.showToast("保存名片失败");
    }

}
