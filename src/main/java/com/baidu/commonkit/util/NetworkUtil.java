/*
 * Reports whether the device has a connected active network, looking it up through the app context
 * held by SystemManager and the system connectivity service; with no context it reports false.
 */
package com.baidu.commonkit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.commonkit.app.SystemManager;

/**
 * Connection state of the device.
 */
public class NetworkUtil {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable() {
        Context context = SystemManager.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both fall through to false.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
