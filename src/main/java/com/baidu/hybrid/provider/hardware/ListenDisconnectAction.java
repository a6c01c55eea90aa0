/*
 * Registers a listener with the shared Bluetooth instance that reports peripheral disconnects back
 * through the request's callback as {"id": id}; no request parameters are read.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenDisconnectAction extends BaseAction {
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(HybridContainer container, JSONObject param, final AsyncCallback callback, Component comp, String reqid) {
        super.doAction(container, param, callback, comp, reqid);
        // The listener keeps the request's callback, so responses can arrive long after doAction
        // returns.
        Bluetooth.getInstance().listenDisconnect(new Bluetooth.OnDisconnectListener() {
            @Override
            public void onDisconnect(String id) {
                // If the Bluetooth instance calls this more than once, each call sends another
                // response through the same callback.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", id);
                    callback.callback(NativeResponse.success(jsonObject));
                } catch (JSONException e) {
                    callback.callback(NativeResponse.fail());
                    e.printStackTrace();
                }
            }
        });
    }
}
