/*
 * Lists the characteristics of chosen services on a peripheral. It reads id and an optional
 * services array, asks the shared Bluetooth instance, and when results arrive builds one JSON
 * object keyed by service UUID. Each value is an array of id and type entries for that service's
 * characteristics. A false return from the Bluetooth call sends an immediate fail.
 */
package com.baidu.hybrid.provider.hardware;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.bluetoothservice.Bluetooth;
import com.baidu.hybrid.service.bluetoothservice.CharacteristicType;
import com.baidu.hybrid.service.bluetoothservice.ServiceCharacteristicType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBluetoothServiceCharAction extends BaseAction {
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(HybridContainer container, JSONObject param, final AsyncCallback callback, Component comp, String reqid) {
        super.doAction(container, param, callback, comp, reqid);
        String id = param.optString("id");

        // A missing services field becomes an empty array, which gives a zero-length String array
        // rather than null.
        JSONArray array = param.optJSONArray("services");
        if (array == null) {
            array = new JSONArray();
        }
        String[] services = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            try {
                // Placeholder that stays in the slot only if getString throws for this element.
                services[i] = new String();
                services[i] = array.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // On true the response comes later from the listener; on false fail is sent now.
        if (!Bluetooth.getInstance().getServiceCharacteristic(id, services,  new Bluetooth.OnServiceCharacteristicFoundListener() {
            @Override
            public void onServiceCharacteristicFound(ServiceCharacteristicType[] arr) {
                // A null or empty result gives a bare success with no data.
                if (arr != null && arr.length > 0) {
                    JSONObject json = new JSONObject();
                    for (int i = 0; i < arr.length; i++) {
                        ServiceCharacteristicType serviceCharacteristicType = arr[i];
                        JSONArray array = new JSONArray();
                        // Example: a service with two characteristics gives
                        // {"<uuid>":[{"id":...,"type":...},{"id":...,"type":...}]}.
                        for(CharacteristicType t : serviceCharacteristicType.getCharacteristicTypes()) {
                            JSONObject jsonObject = new JSONObject();
                            // If either put fails, array.put is skipped, so that characteristic is
                            // left out while the rest still go in.
                            try {
                                jsonObject.put("id", t.getId());
                                jsonObject.put("type", t.getType());
                                array.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            // JSONObject.put replaces an existing key, so two results with the
                            // same UUID keep only the later array.
                            json.put(serviceCharacteristicType.getServiceUUID(), array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Success is sent once, after every service has been added, even if some
                    // entries were skipped.
                    callback.callback(NativeResponse.success(json));
                } else {
                    callback.callback(NativeResponse.success());
                }
            }
        }))
            callback.callback(NativeResponse.fail());
    }
}
