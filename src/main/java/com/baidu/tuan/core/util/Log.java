/*
 * A static logging gate: each method turns its Android level into an isLoggable check against the
 * mutable LEVEL and forwards to android.util.Log only when it passes. Changing LEVEL at run time
 * switches output for every caller. The one-argument d and e send their messages under
 * DEFAULT_TAG.
 */
package com.baidu.tuan.core.util;

/**
 * Log of the hybrid and data-service code: writes to android.util.Log when the level is at or
 * above {@link #LEVEL}. {@code Integer.MAX_VALUE} (release) writes nothing.
 */
public class Log {
    public static final String DEFAULT_TAG = "tuan";
    /**
     * Public and mutable with no locking. Setting it to android.util.Log.DEBUG (3) passes DEBUG,
     * INFO, WARN and ERROR but drops VERBOSE (2).
     */
    public static int LEVEL = Integer.MAX_VALUE;

    /**
     * With LEVEL at WARN (5), isLoggable(ERROR, 6) is true and isLoggable(INFO, 4) is false.
     */
    public static boolean isLoggable(int level) {
        return level >= LEVEL;
    }

    public static void v(String tag, String msg) {
        if (isLoggable(android.util.Log.VERBOSE)) android.util.Log.v(tag, msg);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches android.util.Log.
        if (isLoggable(android.util.Log.DEBUG)) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.DEBUG)) android.util.Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (isLoggable(android.util.Log.INFO)) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.INFO)) android.util.Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        if (isLoggable(android.util.Log.WARN)) android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.WARN)) android.util.Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isLoggable(android.util.Log.ERROR)) android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.ERROR)) android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
