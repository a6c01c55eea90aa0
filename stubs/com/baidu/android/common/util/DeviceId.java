// Stand-in for the maker's device-id SDK (outside SDK), minimal: getCUID gives this install's device id, a random
// id made on first use and kept in the app's preferences.
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

public class DeviceId {
    public static synchronized String getCUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String cuid = prefs.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            prefs.edit().putString("cuid", cuid).apply();
        }
        return cuid;
    }
}
