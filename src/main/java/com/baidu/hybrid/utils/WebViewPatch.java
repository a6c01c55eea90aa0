package com.baidu.hybrid.utils;

import android.content.Context;
import android.os.Build;

/**
 * Work-arounds of platform web view faults. On Android 5.0-6.0 the web view's renderer thread
 * can hang when destroy() follows loadUrl("about:blank") at once; there the page is destroyed only
 * once about:blank has finished loading.
 */
public class WebViewPatch {

    public static boolean shouldFixBlinkThreadStuckBug(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }
}
