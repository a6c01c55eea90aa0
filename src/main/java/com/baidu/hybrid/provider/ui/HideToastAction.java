/*
 * Hides the toast currently shown through SingleToast and returns success; it reads neither the
 * container nor the parameters.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.SingleToast;

import org.json.JSONObject;

public class HideToastAction extends UIBaseAction {
    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component component, String bdboxJSBridge) {
        SingleToast.hide();
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop(){
        return false;
    }
}
