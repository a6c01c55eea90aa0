/*
 * Handles BNJSReady synchronously. It marks the container through setBnjsReady, logs the event and
 * replies with a bare success.
 */
package com.baidu.hybrid.provider.env;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

public class BNJSReadyAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component comp, String reqid) {
        // A null container is tolerated: nothing is marked and nothing is logged, but the caller
        // still gets success.
        if (container != null) {
            container.setBnjsReady();
            Log.d("comp_bnjs_ready", "bnjs is read!!");
        }
        return NativeResponse.success();
    }
}
