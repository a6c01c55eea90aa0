/*
 * Writes debug markers with Log.wtf behind isDebugMode, which returns true unconditionally, so
 * every call logs; overloads without a tag use TAG, and those without a message log a fixed text.
 */
package com.baidu.hybrid.servicebridge.util;

import android.util.Log;

public class DebugUtil {
    public static final String TAG = "com.nuomi";

    public static boolean isDebugMode() {
        return true;
    }

    public static void printCallStack(String tag, String extraMessage) {
        if (isDebugMode()) {
            Log.wtf(tag, extraMessage);
        }
    }

    public static void printCallStack(String tag) {
        if (isDebugMode()) {
            Log.wtf(tag, "print call track!");
        }
    }

    public static void printCallStack() {
        if (isDebugMode()) {
            Log.wtf(TAG, "print call track!");
        }
    }
}
