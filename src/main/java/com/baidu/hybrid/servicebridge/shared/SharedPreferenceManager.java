package com.baidu.hybrid.servicebridge.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.hybrid.servicebridge.ServiceBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences of the hybrid engine. In the main process, while the process bridge runs,
 * they also send each change to the page processes; otherwise they are the plain ones.
 */
public class SharedPreferenceManager {
    private static final Map<String, SharedPreferences> shared = new HashMap<>();

    public static synchronized SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        ServiceBridge bridge = ServiceBridge.getInstance();
        if (bridge == null || !bridge.isRunningOnMainProcess()) {
            return context.getSharedPreferences(name, mode);
        }
        SharedPreferences prefs = shared.get(name);
        if (prefs == null) {
            prefs = new MajorSharedPreferences(context, name, mode);
            shared.put(name, prefs);
        }
        return prefs;
    }
}
