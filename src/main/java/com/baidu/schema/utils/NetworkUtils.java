package com.baidu.schema.utils;

import android.os.Build;

/** Connection helpers of the scheme database download. */
public class NetworkUtils {

    /** Before Android 2.2 pooled HttpURLConnections could hand back a broken connection; keep-alive is off there. */
    public static void checkNetwork() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }
}
