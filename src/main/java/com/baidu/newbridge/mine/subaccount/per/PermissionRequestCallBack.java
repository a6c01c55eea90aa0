/*
 * Handles the reply to a permission request. On success it closes the activity's dialog and passes
 * name and model to SubPermissionManger.isAllowed, handing the result to callBack. On failure it
 * only closes the dialog, so callBack is not called.
 */
package com.baidu.newbridge.mine.subaccount.per;

import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.mine.subaccount.model.PermissionListModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * 权限请求回调：关闭加载框并返回是否有权限
 */
class PermissionRequestCallBack extends NetworkRequestCallBack<PermissionListModel> {
    /**
     * The caller sets these fields before the request; any left null is skipped.
     */
    public BaseFragActivity activity;
    public PermissionCallBack callBack;
    public String name;

    @Override
    public void onSuccess(PermissionListModel model) {
        if (activity != null) {
            activity.dismissDialog();
        }
        if (callBack != null) {
            callBack.onPermissionResult(SubPermissionManger.isAllowed(this.name, model));
        }
    }

    @Override
    public void onFail(int errCode, String errorInfo) {
        if (activity != null) {
            activity.dismissDialog();
        }
    }
}
