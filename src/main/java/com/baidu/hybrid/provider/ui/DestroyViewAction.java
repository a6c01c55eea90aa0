/*
 * Handles the "destroyView" call in three steps. It echoes the request JSON back in a success
 * response, passes the parameters to the container as "destroyView", and then runs the base
 * action. The other two overrides log their call and return the base class result.
 */
package com.baidu.hybrid.provider.ui;

import android.util.Log;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class DestroyViewAction extends BaseAction {

    private String TAG = "DestroyViewAction";

    @Override
    public void doAction(HybridContainer container, JSONObject param, AsyncCallback callback, Component component, String bdboxJSBridge) {
        Log.e(TAG,"doAction");

        // Success is reported before the container acts on the request, so the response does not
        // reflect the outcome of the destroy.
        callback.callback(new NativeResponse(0,"success",param.toString()));
        container.onHybridActionCall("destroyView",param);

        super.doAction(container, param, callback, component, bdboxJSBridge);
    }

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component component, String bdboxJSBridge) {

        Log.e(TAG,"doActionSync");
        return super.doActionSync(container, param, component, bdboxJSBridge);
    }

    @Override
    public boolean needStatRunloop() {
        Log.e(TAG,"needStatRunloop");
        return super.needStatRunloop();
    }

}
