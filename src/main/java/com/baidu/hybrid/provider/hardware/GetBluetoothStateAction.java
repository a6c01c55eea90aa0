/*
 * Reports the Bluetooth state as {"state": n}, where n is the integer the shared Bluetooth
 * instance returns; the callback fires before doAction returns.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBluetoothStateAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(HybridContainer container, JSONObject param, AsyncCallback callback, Component comp, String reqid) {
        super.doAction(container, param, callback, comp, reqid);
        // The raw int is passed through unmapped; its meaning is defined by the Bluetooth class.
        int nState = Bluetooth.getInstance().getState();
        JSONObject json = new JSONObject();
        try {
            json.put("state", nState);
            callback.callback(NativeResponse.success(json));
        } catch (JSONException e) {
            e.printStackTrace();
            // Fail is still sent after the trace, so the caller is never left without an answer.
            callback.callback(NativeResponse.fail());
        }
    }
}
