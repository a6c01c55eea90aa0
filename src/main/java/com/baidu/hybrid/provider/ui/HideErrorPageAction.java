/*
 * Synchronously hides the container's tip view, passing 400 to its hide call, and returns success.
 * It returns the default failure response when there is no tip view or the lifecycle check fails;
 * the tip view is checked first.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

public class HideErrorPageAction extends UIBaseAction {

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject obj, Component component, String bdboxJSBridge) {
        if (container.getTipView() == null) {
            Log.e("UIProvider","tipview is null!!");
            return NativeResponse.fail();
        }
        if (!container.checkLifecycle()) {
            return NativeResponse.fail();
        }
        container.getTipView().hide(400);
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop(){
        return false;
    }
}
