package com.baidu.tuan.core.util;

import android.os.HandlerThread;
import android.os.Looper;

/** One background thread with a looper for the data services' bookkeeping. */
public class Daemon {
    private static HandlerThread thread;

    public static synchronized Looper looper() {
        if (thread == null) {
            thread = new HandlerThread("daemon");
            thread.start();
        }
        return thread.getLooper();
    }
}
