/*
 * Answers getCompConfig asynchronously by reading the sdkConfig entry from the config service and
 * passing that Gson object to the callback as success.
 */
package com.baidu.hybrid.provider.env;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;

import com.google.gson.JsonObject;

import org.json.JSONObject;

public class GetCompConfigInfo extends BaseAction {
    @Override
    public void doAction(HybridContainer container, JSONObject param, AsyncCallback callback, Component comp, String reqid) {
        // The base handling runs before the config is read and the callback is fired.
        super.doAction(container, param, callback, comp, reqid);
        // There is no failure path: whatever getJsonObject returns is wrapped as success.
        JsonObject sdkConfigJson = ServiceManager.instance().configService().getJsonObject("sdkConfig");
        callback.callback(NativeResponse.success(sdkConfigJson));
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
