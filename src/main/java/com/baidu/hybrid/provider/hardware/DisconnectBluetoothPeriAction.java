/*
 * Disconnects the peripheral named by the request's id; here the Bluetooth call answers directly,
 * so the callback fires before doAction returns.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;

import org.json.JSONObject;

public class DisconnectBluetoothPeriAction extends BaseAction {

    @Override
    public void doAction(HybridContainer container, JSONObject param, AsyncCallback callback, Component comp, String reqid) {
        super.doAction(container, param, callback, comp, reqid);
        String id = param.optString("id");

        // A true return is reported as a bare success and false as a bare fail; no other data is
        // sent.
        if (Bluetooth.getInstance().disconnectPeripheral(id))
            callback.callback(NativeResponse.success());
        else
            callback.callback(NativeResponse.fail());
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
