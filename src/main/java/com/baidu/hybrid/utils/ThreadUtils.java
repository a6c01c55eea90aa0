package com.baidu.hybrid.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs code on the main thread. */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs now when called on the handler's thread, else posts it to the handler (main thread when null). */
    public static void runOnUiThread(Runnable task, Handler handler) {
        Handler h = handler == null ? MAIN : handler;
        if (Looper.myLooper() == h.getLooper()) {
            task.run();
        } else {
            h.post(task);
        }
    }
}
