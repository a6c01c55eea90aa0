/*
 * Forwards a write request from the hybrid page to an external Bluetooth device. doAction reads
 * the device id, service, characteristic and data strings from the request and hands them to the
 * shared Bluetooth instance. When the data is sent, its listener replies with the id and
 * characteristic as JSON.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 往外部蓝牙设备发送数据的请求入口
 */
public class SendDatatoBluetoothAction extends BaseAction {
    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, final AsyncCallback callback, Component component, String providerName) {
        super.doAction(hybridContainer, jsonObject, callback, component, providerName);
        // optString returns an empty string for any missing key, so absent fields reach sendData
        // as "" and not as null.
        String id = jsonObject.optString("id");
        String characteristic = jsonObject.optString("characteristic");
        String service = jsonObject.optString("service");
        String data = jsonObject.optString("data");
        //发起友好的往外部蓝牙设备发送数据的原生请求
        Bluetooth.getInstance().sendData(id, characteristic, service, data, new Bluetooth.OnDataSentListener() {
            @Override
            public void onDataSent(String id, String characteristic) {
                JSONObject response = new JSONObject();
                try {
                    // These id and characteristic values are the listener's arguments, which hide
                    // the locals read from the request above.
                    response.put("id", id);
                    response.put("characteristic", characteristic);
                    callback.callback(NativeResponse.success(response));
                } catch (JSONException e) {
                    callback.callback(NativeResponse.fail());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
