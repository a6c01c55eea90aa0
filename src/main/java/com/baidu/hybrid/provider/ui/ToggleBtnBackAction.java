/*
 * Handles a UI action that turns the title bar's home/up button on or off from the request's
 * "bShow" flag. Before touching the title view it requires the host Activity to exist and to be
 * neither finishing, restricted nor destroyed, and otherwise fails without an error code.
 */
package com.baidu.hybrid.provider.ui;

import android.app.Activity;
import android.os.Build;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class ToggleBtnBackAction extends BaseAction{

    /**
     * 检查 activity 状态有效性
     */
    private boolean checkActivity(final Activity activity) {
        if (activity ==null || activity.isFinishing() || activity.isRestricted()) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1); older devices rely on the
        // finishing and restricted checks alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        }
        return true;
    }

    @Override
    public NativeResponse doActionSync(final HybridContainer hybridContainer, JSONObject param, Component caller, String method) {

        boolean bShow = param.optBoolean("bShow");
        if (!checkActivity(hybridContainer.getActivityContext())) {
            return NativeResponse.fail();
        }
        // A missing "bShow" reads as false and disables the button; enabling sets the up indicator
        // first, while disabling turns off the home button first.
        if (bShow) {
            hybridContainer.getTitleView().setDisplayHomeAsUpEnabled(true);
            hybridContainer.getTitleView().setHomeButtonEnable(true);
        } else {
            hybridContainer.getTitleView().setHomeButtonEnable(false);
            hybridContainer.getTitleView().setDisplayHomeAsUpEnabled(false);
        }
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
