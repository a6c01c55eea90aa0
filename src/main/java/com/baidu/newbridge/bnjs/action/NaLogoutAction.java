/*
 * Logs the user out when a page invokes it, choosing which activity the logout runs from.
 */
package com.baidu.newbridge.bnjs.action;

import android.app.Activity;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.utils.user.LogoutUtils;

import org.json.JSONObject;

public class NaLogoutAction extends BaseAction {

    /**
     * 意外退出
     */
    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, AsyncCallback asyncCallback,
                         Component component, String method) {
        Activity activity = BaseFragActivity.getTopActivity();
        // Prefers the top BaseFragActivity, but falls back to the container's own activity when
        // there is none or the top one is stopped, so logout is not started from a stopped screen.
        if (activity == null || ((BaseFragActivity) activity).isStop()) {
            activity = hybridContainer.getActivityContext();
        }
        LogoutUtils.logout(activity, null);
    }
}
