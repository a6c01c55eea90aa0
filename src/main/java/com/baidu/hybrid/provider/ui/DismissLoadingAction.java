/*
 * Synchronously dismisses the dialog held by the container's dialog view and returns success as
 * soon as dismissDialog returns; the parameters are not read.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class DismissLoadingAction extends UIBaseAction {
    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component component, String bdboxJSBridge) {
        container.getDialogView().dismissDialog();
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
