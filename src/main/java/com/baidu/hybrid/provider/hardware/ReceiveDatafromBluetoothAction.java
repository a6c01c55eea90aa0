/*
 * Subscribes to incoming Bluetooth data. The listener given to the shared Bluetooth instance turns
 * each received item into an object with id, characteristic and data, and sends it as success, or
 * sends fail if the object cannot be built. The request's parameters are not read.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveDatafromBluetoothAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(HybridContainer container, JSONObject param, final AsyncCallback callback, Component comp, String reqid) {
        super.doAction(container, param, callback, comp, reqid);
        // The listener keeps the request's callback, so data responses can arrive long after
        // doAction returns.
        Bluetooth.getInstance().receiveData(new Bluetooth.OnDataReceiveListener() {
            @Override
            public void onDataReceived(String id, String characteristic, String data) {
                // Example: data 0A1B from characteristic c on peripheral p is sent as
                // {"id":"p","characteristic":"c","data":"0A1B"}; each call of the listener sends
                // another response on the same callback.
                JSONObject json = new JSONObject();
                try {
                    json.put("id", id);
                    json.put("characteristic", characteristic);
                    json.put("data", data);
                    callback.callback(NativeResponse.success(json));
                } catch (JSONException e) {
                    callback.callback(NativeResponse.fail());
                    e.printStackTrace();
                }
            }
        });
    }
}
