/*
 * Looks up the active network through the system ConnectivityManager and reports whether it is an
 * available mobile-data connection.
 */
package com.baidu.newbridge.nps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NPSNetWorkUtils {
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Stays null when the service is missing, no network is active or access is refused.
        NetworkInfo info = null;
        try {
            ConnectivityManager cmg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cmg != null) {
                info = cmg.getActiveNetworkInfo();
            }
        } catch (SecurityException ignored) {
        }
        return info;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Wi-Fi, an unavailable network or no network at all gives false.
        return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
