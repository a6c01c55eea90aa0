/*
 * Handles a UI action that shows or hides the container's back view according to the request's
 * "isShow" flag. It extends BaseAction directly, not UIBaseAction, and fails without an error code
 * on null parameters or a missing title view.
 */
package com.baidu.hybrid.provider.ui;

import android.widget.Toast;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class ShowBackViewAction extends BaseAction{

    @Override
    public NativeResponse doActionSync(final HybridContainer hybridContainer, JSONObject param, Component caller, String method) {
        if (param == null) {
            return NativeResponse.fail();
        }
        if (hybridContainer.getTitleView() == null) {
            // The toast appears only when DcpsEnv reports debug mode; otherwise the failure is
            // silent.
            if(DcpsEnv.isDebug()){
                Toast.makeText(hybridContainer.getActivityContext(), "titleView is null!!", Toast.LENGTH_SHORT).show();
            }
            return NativeResponse.fail();
        }
        // optBoolean gives false for a missing "isShow", so an absent key passes false to
        // showBackView.
        hybridContainer.showBackView(param.optBoolean("isShow"));
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
