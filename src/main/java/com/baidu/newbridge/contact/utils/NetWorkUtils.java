/*
 * Turns the active connection into a small code: 1 for Wi-Fi, 2, 3 or 4 for a mobile generation
 * worked out from the radio subtype, and 0 otherwise. It asks ConnectivityManager for the active
 * network and keeps no state between calls.
 */
package com.baidu.newbridge.contact.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Kind of the active connection.
 */
public class NetWorkUtils {

    /**
     * 1 wifi, 2 2G, 3 3G, 4 4G, 0 none or unknown.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network, so the method returns 0
        // instead of failing.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than Wi-Fi, such as mobile or ethernet, goes on to the subtype
        // switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // For example, a connection with subtype LTE gives 4, and one with HSPA gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            // Any subtype not listed above gives 0, the same code as having no connection.
            default:
                return 0;
        }
    }
}
