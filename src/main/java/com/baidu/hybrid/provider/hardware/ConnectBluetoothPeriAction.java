/*
 * Connects to the Bluetooth peripheral named by the request's id and answers asynchronously: the
 * shared Bluetooth instance reports the connection result to a listener, which turns it into
 * success or fail.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;

import org.json.JSONObject;

public class ConnectBluetoothPeriAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(HybridContainer container, JSONObject param, final AsyncCallback callback, Component comp, String reqid) {
        super.doAction(container, param, callback, comp, reqid);
        // optString yields an empty string when id is missing; it is passed on unchecked.
        String id = param.optString("id");
        Bluetooth.getInstance().connectPeripheral(id,  new Bluetooth.OnConnectListener() {
            @Override
            public void onConnectChanged(boolean bConnect) {
                // true becomes a bare success and false a bare fail; no peripheral details are
                // sent back.
                if (bConnect)
                    callback.callback(NativeResponse.success());
                else
                    callback.callback(NativeResponse.fail());
            }
        });
    }
}
