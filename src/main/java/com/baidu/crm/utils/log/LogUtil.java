/*
 * Writes to Logcat under the fixed tag "Bridge", prefixed with the caller's tag, only while the
 * shared static logLevel equals "debug". With the default "release", every call is silent.
 */
package com.baidu.crm.utils.log;

import android.util.Log;

public class LogUtil {

    public static String logLevel = "release";

    public static void logInfo(String tag, String msg) {
        if (logLevel.equals("debug")) {
            Log.i("Bridge", " [" + tag + "]: " + msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (logLevel.equals("debug")) {
            Log.e("Bridge", " [" + tag + "]: " + msg);
        }
    }

    public static void logDebug(String info) {
        if (logLevel.equals("debug")) {
            Log.d("Bridge", info);
        }
    }

    public static void logException(String tag, String msg, Throwable t) {
        if (logLevel.equals("debug")) {
            Log.e("Bridge", " [" + tag + "]: " + msg, t);
        }
    }

}
