/*
 * Subscribes the hybrid page to a characteristic of an external Bluetooth device. The device id,
 * service and characteristic strings and the isNotify flag are read from the request and passed to
 * the shared Bluetooth instance. Its listener then reports whether the subscription state change
 * succeeded.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;

import org.json.JSONObject;

/**
 * 从外部蓝牙设备特定通道订阅数据的请求入口
 */
public class SubscribeBluetoothCharAction extends BaseAction {

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, final AsyncCallback callback, Component component, String providerName) {
        super.doAction(hybridContainer, jsonObject, callback, component, providerName);
        String id = jsonObject.optString("id");
        String characteristic = jsonObject.optString("characteristic");
        String service = jsonObject.optString("service");
        // optBoolean gives false when "isNotify" is absent, and the boxed value is unboxed again
        // for the call.
        Boolean isNotify = jsonObject.optBoolean("isNotify");
        //发起从外部蓝牙设备特定通道订阅数据的原生请求
        Bluetooth.getInstance().subscribeCharacteristic(id, characteristic, service, isNotify,
                new Bluetooth.OnSubscribeCharacteristicListener() {
                    @Override
                    public void onSubscribeCharacteristicStateChanged(boolean success) {
                        // Each time the listener fires, one reply without payload is sent, so the
                        // page learns only whether the change succeeded.
                        if(success){
                            callback.callback(NativeResponse.success());
                        }else {
                            callback.callback(NativeResponse.fail());
                        }
                    }
                });
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
