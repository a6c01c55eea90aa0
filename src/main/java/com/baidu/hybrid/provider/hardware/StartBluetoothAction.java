/*
 * Turns Bluetooth on for the hybrid page by calling startBlueTooth on the shared Bluetooth
 * instance. It answers with success or a failure that has no code, according to the boolean
 * returned. No field of the request JSON is read.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;

import org.json.JSONObject;

/**
 * 启动蓝牙请求处理入口
 */
public class StartBluetoothAction extends BaseAction {

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, final AsyncCallback callback, Component component, String providerName) {
        super.doAction(hybridContainer, jsonObject, callback, component, providerName);
        //发起友好的启动蓝牙的原生请求
        if (Bluetooth.getInstance().startBlueTooth()) {
            callback.callback(NativeResponse.success());
        } else {
            callback.callback(NativeResponse.fail());
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
