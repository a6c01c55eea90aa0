/*
 * Answers getWifiAround with nearby Wi-Fi networks and the current connection. The scan results
 * WifiManager last holds are turned into mac, sig and ssid objects, sorted by signal level with
 * the strongest first, and placed under wifi. The connected network, if any, goes under wifi_conn
 * in the same shape. The async doAction only runs the sync version and passes its result to the
 * callback. Signal levels run from 0 to 100, computed by the platform for scan results and by a
 * local formula for the connection.
 */
package com.baidu.hybrid.provider.hardware;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWifiAroundAction extends BaseAction {

    public static final int CODE_SUCCESS = 0;

    public static final int CODE_FAIL = -1;

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Runs the synchronous path on the calling thread and hands its response to the callback, so
     * both entry points give identical results.
     */
    @Override
    public void doAction(HybridContainer container, JSONObject params, final AsyncCallback callback, Component comp, String reqid) {
        NativeResponse response = doActionSync(container, params, comp, reqid);
        callback.callback(response);
    }

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject params, final Component comp, String reqid) {
        // Requires a non-null container that has an activity context; the application context is
        // used to get the Wi-Fi service.
        Context context = container.getActivityContext().getApplicationContext();
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        JSONArray array = new JSONArray();
        JSONObject outerJSON = new JSONObject();
        List<JSONObject> list = new ArrayList<JSONObject>();
        List<ScanResult> results = null;
        try {
            // Any exception while reading scan results, such as a SecurityException when
            // permission is denied, ends the call with fail code 20013.
            results = manager.getScanResults();
        } catch (Exception e) {
            return NativeResponse.fail(20013L, "get wifi permission refused");
        }
        // With no results the wifi array stays empty, but the connection info is still reported.
        if (results != null && results.size() > 0) {
            for (ScanResult result : results) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("mac", result.BSSID);
                    // The platform's calculateSignalLevel with 101 levels maps the dBm reading
                    // onto 0 to 100.
                    item.put("sig", WifiManager.calculateSignalLevel(result.level, 101));
                    item.put("ssid", result.SSID);
                    list.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                    // One failing item ends the whole call with code 20014; no partial list is
                    // returned.
                    return NativeResponse.fail(20014L, "wifi scanresult add error");
                }
            }

            // strongest signal first
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject lhs, JSONObject rhs) {
                    // Descending by sig: levels 40 and 75 sort as 75 then 40. Subtraction cannot
                    // overflow because sig stays within 0 to 100.
                    return rhs.optInt("sig") - lhs.optInt("sig");
                }
            });

            for (JSONObject jsonObject : list) {
                array.put(jsonObject);
            }
        }

        WifiInfo info = manager.getConnectionInfo();
        JSONObject connJSON = new JSONObject();
        // With no connection, or a connection without a BSSID, wifi_conn is still written, as an
        // empty object.
        if (info == null || TextUtils.isEmpty(info.getBSSID())) {
            //do nothing
        } else {
            try {
                connJSON.put("mac", info.getBSSID());
                // Uses the local formula below, not the platform method used for scan results, so
                // the two scales can differ for the same RSSI.
                connJSON.put("sig", calculateSignalLevel(info.getRssi(), 101));
                // WifiInfo.getSSID returns the name in double quotes when it decodes as UTF-8;
                // getSSID strips them.
                connJSON.put("ssid", getSSID(info.getSSID()));
            } catch (Exception e) {
                e.printStackTrace();
                return NativeResponse.fail(20014L, "wifi_conn add error");
            }
        }

        // Both keys are written with non-null values, so the catch branch only logs, and success
        // is still returned after it.
        try {
            outerJSON.put("wifi", array);
            outerJSON.put("wifi_conn", connJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("GetWifiAroundAction", "wifi | wifi_conn is null");
        }
        return NativeResponse.success(outerJSON);
    }

    /**
     * Strips one pair of surrounding double quotes, so "home" in quotes becomes home; null, empty
     * or unquoted names come back unchanged.
     */
    private String getSSID(String ssid) {
        if (TextUtils.isEmpty(ssid))
            return ssid;
        if(ssid.startsWith("\"") && ssid.endsWith("\""))
            return ssid.substring(1, ssid.length()-1);
        return ssid;
    }

    /**
     * Maps an RSSI between -100 and -55 dBm linearly onto 0 to numLevels-1, clamped at both ends:
     * -100 or lower gives 0, -55 or higher gives numLevels-1.
     */
    private int calculateSignalLevel(int rssi, int numLevels) {
        int MIN_RSSI = -100;
        int MAX_RSSI = -55;
        if (rssi <= MIN_RSSI) {
            return 0;
        } else if (rssi >= MAX_RSSI) {
            return numLevels - 1;
        } else {
            float inputRange = (MAX_RSSI - MIN_RSSI);
            float outputRange = (numLevels - 1);
            // Example with 101 levels: rssi -70 gives 30 * 100 / 45 = 66.67, truncated to 66.
            return (int)((float)(rssi - MIN_RSSI) * outputRange / inputRange);
        }
    }
}
