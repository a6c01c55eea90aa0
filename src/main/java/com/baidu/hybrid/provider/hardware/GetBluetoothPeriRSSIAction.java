/*
 * Reads the signal strength of a peripheral chosen by id: the request goes to the shared Bluetooth
 * instance, and the listener it is given wraps the reported value as a JSON object under RSSI.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBluetoothPeriRSSIAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(HybridContainer container, JSONObject param, final AsyncCallback callback, Component comp, String reqid) {
        super.doAction(container, param, callback, comp, reqid);
        // A missing id becomes an empty string and is passed on unchecked.
        String strID = param.optString("id");

        Bluetooth.getInstance().getPeripheralRSSI(strID, new Bluetooth.OnRSSIGottenListener() {
            @Override
            public void onRSSIGot(int rssi) {
                // Example: a reading of -60 is sent back as {"RSSI":-60}.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("RSSI", rssi);
                    callback.callback(NativeResponse.success(jsonObject));
                } catch (JSONException e) {
                    // Fail is sent before the trace is printed, so the caller still gets an
                    // answer.
                    callback.callback(NativeResponse.fail());
                    e.printStackTrace();
                }
            }
        });
    }
}
