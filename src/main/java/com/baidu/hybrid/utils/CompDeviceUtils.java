package com.baidu.hybrid.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Device facts sent with the engine's requests. */
public class CompDeviceUtils {

    /**
     * The Wi-Fi networks around ("wifi": [{mac, sig, ssid}], sig 0..100) and the connected one
     * ("wifi_conn", empty when none); empty lists when Wi-Fi cannot be read.
     */
    public static JSONObject getWifiCoon() {
        JSONObject out = new JSONObject();
        JSONArray around = new JSONArray();
        JSONObject conn = new JSONObject();
        try {
            Context context = DcpsEnv.getContext();
            WifiManager manager = context == null ? null
                    : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (manager != null) {
                List<ScanResult> results = manager.getScanResults();
                if (results != null) {
                    for (ScanResult r : results) {
                        around.put(new JSONObject().put("mac", r.BSSID)
                                .put("sig", WifiManager.calculateSignalLevel(r.level, 101)).put("ssid", r.SSID));
                    }
                }
                WifiInfo info = manager.getConnectionInfo();
                if (info != null && !TextUtils.isEmpty(info.getBSSID())) {
                    String ssid = info.getSSID();
                    if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                    conn.put("mac", info.getBSSID()).put("sig", WifiManager.calculateSignalLevel(info.getRssi(), 101))
                            .put("ssid", ssid);
                }
            }
            out.put("wifi", around).put("wifi_conn", conn);
        } catch (Exception ignored) {
        }
        return out;
    }
}
