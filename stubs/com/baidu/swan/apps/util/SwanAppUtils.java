// Stand-in for com.baidu.swan.apps.util.SwanAppUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.graphics.Bitmap;
import android.net.Uri;

public class SwanAppUtils {

    /** Runs the task at once on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static android.os.Handler getMainHandler() {
        return new android.os.Handler(android.os.Looper.getMainLooper());
    }

    public static void postOnUiThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static com.baidu.swan.apps.runtime.SwanApp getCurrentApp() {
        return com.baidu.swan.apps.runtime.Swan.get().getApp();
    }

    public static void postDelayed(Runnable runnable, int delay) {
        getMainHandler().postDelayed(runnable, delay);
    }

    public static Bitmap getAppIcon(String url, String tag, boolean p2, Object listener) { return null;
    }

    public static Uri toUri(String url) { return null;
    }

    public static Object parseSwanScheme(String url) { return null;
    }

    public static String buildRouterId(String baseUrl, String page, String params) { return null;
    }

    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static boolean isMainApp() { return false;
    }

    public static void postOnUiThreadDelayed(Runnable runnable, int delay) {
        getMainHandler().postDelayed(runnable, delay);
    }

    /** Runs the task on the main thread after the delay (ms). */
    public static void f0(Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }
}
