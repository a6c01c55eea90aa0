package com.baidu.barouter.utils;

import android.util.Log;

/**
 * Debug log of the router.
 */
public class BALogUtils {

    public static void log(String msg) {
        Log.d("BARouter", String.valueOf(msg));
    }
}
