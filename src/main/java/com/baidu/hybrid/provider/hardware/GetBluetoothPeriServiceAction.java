/*
 * Discovers the services a peripheral offers. The request's id and an optional services array are
 * copied into a plain String array and passed to the shared Bluetooth instance. The services found
 * later reach a listener and are sent back as a services array. If the Bluetooth call itself
 * returns false, fail is sent at once instead.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBluetoothPeriServiceAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(HybridContainer container, JSONObject param, final AsyncCallback callback, Component comp, String reqid) {
        super.doAction(container, param, callback, comp, reqid);
        String id = param.optString("id");

        // A missing or non-array services field becomes an empty array, so the Bluetooth call gets
        // a zero-length array, never null.
        JSONArray array = param.optJSONArray("services");
        if (array == null) {
            array = new JSONArray();
        }
        String[] services = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            try {
                // The empty string put here is replaced on the next line; if getString throws for
                // this element, the empty string stays in that slot.
                services[i] = new String();
                services[i] = array.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A false return sends fail right away; on true the answer comes later through the
        // listener.
        if(!Bluetooth.getInstance().getPeripheralService(id, services, new Bluetooth.OnServiceFoundListener() {
            @Override
            public void onServiceFound(List<String> services) {
                JSONArray array = new JSONArray();
                // A null or empty result is still a success, just without a services field.
                if (services != null && services.size() > 0) {
                    for(String str : services) {
                        // Service names keep the order of the list the listener receives.
                        array.put(str);
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("services", array);
                        callback.callback(NativeResponse.success(jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.callback(NativeResponse.success());
                }
            }
        }))
            callback.callback(NativeResponse.fail());
    }
}
