package com.baidu.hybrid.utils;

import android.os.Build;

/** Connection helpers of the component downloader. */
public class NetworkUtils {

    /** Before Android 2.2 pooled HttpURLConnections could hand back a broken connection; keep-alive is off there. */
    public static void disableConnectionReuseIfNecessary() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }
}
