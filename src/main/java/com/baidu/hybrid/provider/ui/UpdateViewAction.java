/*
 * Handles the updateView action by answering the caller at once and then passing the same
 * parameters to the container. doAction replies with code 0, message "success" and the parameter
 * JSON as text, then calls onHybridActionCall and the base behaviour; the sync path and
 * needStatRunloop only log and defer to BaseAction.
 */
package com.baidu.hybrid.provider.ui;

import android.util.Log;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class UpdateViewAction extends BaseAction{
    private String TAG = "UpdateViewAction";
    @Override
    public void doAction(HybridContainer container, JSONObject param, AsyncCallback callback, Component component, String from) {
        Log.e(TAG, "doAction");
        // param must not be null, because its toString() runs first.
        callback.callback(new NativeResponse(0L, "success", param.toString()));
        container.onHybridActionCall("updateView", param);
        super.doAction(container, param, callback, component, from);
    }

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component component, String from) {
        Log.e(TAG, "doActionSync");
        return super.doActionSync(container, param, component, from);
    }

    @Override
    public boolean needStatRunloop() {
        Log.e(TAG, "needStatRunloop");
        return super.needStatRunloop();
    }
}
