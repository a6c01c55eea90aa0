// Stand-in for the security SDK's (sofire) helper (outside SDK): reports a swallowed throwable to logcat.
package com.baidu.sofire.utility;

import android.util.Log;

public class CommonMethods {
    public static void handleNuLException(Throwable throwable) {
        Log.w("sofire", "ignored", throwable);
    }
}
