// Stand-in for com.baidu.swan.apps.console.SwanAppLog (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.console;

import android.util.Log;

/** The engine's console log, written to logcat. */
public class SwanAppLog {
    public static void d(String tag, String msg, Throwable error) {
        Log.d(tag, msg, error);
    }

    public static void k(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** An error of a module, with its cause. */
    public static void e(String tag, String module, String msg, Throwable error, boolean upload) {
        Log.e(tag, module + ": " + msg, error);
    }

    public static void logInfo(String tag, String module, String msg, boolean upload) {
        Log.i(tag, module + ": " + msg);
    }
}
