/*
 * Dismisses the soft keyboard for the activity's focused window and clears focus from the
 * container's current focus view. This code sends no response of its own, and it returns early
 * when the lifecycle check fails.
 */
package com.baidu.hybrid.provider.ui;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;

import org.json.JSONObject;

/**
 * 隐藏键盘
 */
public class HideKeyboardAction extends BaseAction {

    @Override
    public void doAction(HybridContainer container, JSONObject param,BaseAction.AsyncCallback callback, Component component, String bdboxJSBridge) {
        super.doAction(container,param,callback,component,bdboxJSBridge);
        if (!container.checkLifecycle()) {
            return;
        }
        try {
            Activity activity = container.getActivityContext();
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The window token comes from the activity's currently focused view. If there is
                // none, the resulting exception lands in the catch below and the focus clearing
                // after it is skipped.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
            if (container.getCurrentFocusView() != null) {
                container.getCurrentFocusView().clearFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean needStatRunloop(){
        return false;
    }
}
