/*
 * The threshold starts at WARN and applies to all five methods, so by default only warn and error
 * output appears. setLevel(android.util.Log.VERBOSE) lets every method through.
 */
package com.baidu.ultranet;

/**
 * The network engine's log: messages at or above the level set (android.util.Log levels, WARN by
 * default) go to the Android log.
 */
public class Log {
    private static int level = android.util.Log.WARN;

    public static void setLevel(int minLevel) {
        level = minLevel;
    }

    public static boolean isLoggable(int priority) {
        // At the default WARN (5), warn (5) and error (6) pass, while debug (3) and verbose (2)
        // are dropped.
        return priority >= level;
    }

    public static void verbose(String tag, String msg) {
        if (isLoggable(android.util.Log.VERBOSE)) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isLoggable(android.util.Log.DEBUG)) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.INFO)) {
            android.util.Log.i(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(android.util.Log.WARN)) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isLoggable(android.util.Log.ERROR)) {
            android.util.Log.e(tag, msg);
        }
    }
}
