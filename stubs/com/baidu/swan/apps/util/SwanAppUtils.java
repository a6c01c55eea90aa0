// Stand-in for com.baidu.swan.apps.util.SwanAppUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.graphics.Bitmap;
import android.net.Uri;

public class SwanAppUtils {

    public static void runOnUiThread(Runnable p0) {
    }

    public static android.os.Handler getMainHandler() {
        return new android.os.Handler(android.os.Looper.getMainLooper());
    }

    public static void postOnUiThread(Runnable p0) {
    }

    public static Object getCurrentApp() { return null;
    }

    public static void postDelayed(Runnable p0, int p1) {
    }

    public static Bitmap getAppIcon(String p0, String p1, boolean p2, Object p3) { return null;
    }

    public static Uri toUri(String p0) { return null;
    }

    public static Object parseSwanScheme(String p0) { return null;
    }

    public static String buildRouterId(String p0, String p1, String p2) { return null;
    }

    public static void post(Runnable p0) {
    }

    public static boolean isMainApp() { return false;
    }

    public static void postOnUiThreadDelayed(Runnable p0, int p1) {
    }

    /** Runs the task on the main thread after the delay (ms). */
    public static void f0(Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }
}
