package com.baidu.hybrid.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs code on the main thread. */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs now when called on the main thread, else posts it after delayMillis. */
    public static void runOnUiThread(Runnable task, long delayMillis) {
        if (delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.postDelayed(task, Math.max(0, delayMillis));
        }
    }
}
