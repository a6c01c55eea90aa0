package com.baidu.browser.core.util;

import android.util.Log;

/**
 * Debug log of the browser core library, written to logcat under the tag "BdLog" unless a tag
 * is given.
 */
public final class BdLog {

    private static final String TAG = "BdLog";

    private BdLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, Throwable t) {
        Log.d(tag, String.valueOf(t), t);
    }
}
