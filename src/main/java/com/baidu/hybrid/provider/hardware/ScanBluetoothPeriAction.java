/*
 * Exposes a Bluetooth LE scan to the hybrid page. doAction reads a timeout from the request and
 * starts a scan on the shared Bluetooth instance. Each peripheral the scan reports is turned into
 * a JSON reply holding its name, state and id, its advertisement record as hex, and its signal
 * strength, and that reply goes to the same callback. Because the listener fires once per device,
 * one request can produce many callback invocations.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;
import com.baidu.hybrid.service.bluetoothservice.Peripheral;

import org.json.JSONObject;

/**
 * 扫描蓝牙设备的请求入口
 */
public class ScanBluetoothPeriAction extends BaseAction {

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, final AsyncCallback callback, Component component, String providerName) {
        super.doAction(hybridContainer, jsonObject, callback, component, providerName);
        // optInt yields 0 when "timeout" is missing or not numeric, and that 0 is passed to the
        // scan unchanged.
        int timeout = jsonObject.optInt("timeout");
        //发起友好的扫描蓝牙设备的原生请求
        Bluetooth.getInstance().scanLePeripheral(new Bluetooth.NewLePeripheralFoundListener() {
            @Override
            public void onNewLePeripheralFound(Peripheral peripheral, byte[] scanRecord, int rssi) {
                JSONObject response = new JSONObject();
                JSONObject peripheralJson = new JSONObject();
                JSONObject advertisementDataJson = new JSONObject();
                try {
                    peripheralJson.put("name", peripheral.getName());
                    peripheralJson.put("state", peripheral.getState());
                    peripheralJson.put("id", peripheral.getId());
                    advertisementDataJson.put("scanRecord", Bluetooth.bytesToHexString(scanRecord));
                    response.put("peripheral", peripheralJson);
                    response.put("advertisementData", advertisementDataJson);
                    // The signal strength sits at the top level of the reply under the upper-case
                    // key "RSSI", beside the peripheral and advertisementData objects.
                    response.put("RSSI", rssi);
                    callback.callback(NativeResponse.success(response));
                } catch (Exception e) {
                    // If building the reply for one peripheral throws, a failure goes to the same
                    // callback. Nothing here stops the scan, so later devices can still report
                    // success.
                    e.printStackTrace();
                    callback.callback(NativeResponse.fail());
                }
            }
        },timeout);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
