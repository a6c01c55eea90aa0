/*
 * Supplies a Handler on the main looper for posting work to the UI thread. It also holds the types
 * used to run a task or a Method there while another thread waits on the outcome.
 */
package com.baidu.commonkit.util;

import android.os.Handler;
import android.os.Looper;

public class UIUtil {

    private static final String TAG = "UIUtil";
    private static Handler mainHandler;


    /**
     * Synchronized so that concurrent first calls still create a single Handler.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Returns at once; the runnable runs later on the main thread.
     */
    public static void runOnMainThread(Runnable r) {
        getMainHandler().post(r);
    }

    private static final class SyncRunnable implements Runnable {

        private Runnable task;
        private boolean done;

        @Override
        public void run() {
            task.run();
            // Sets done only after the task finishes, and wakes waiters under this object's lock.
            synchronized (this) {
                done = true;
                notifyAll();
            }
        }
    }

    public static interface Method<T extends Object> {
        public T call();
    }

    static class Result {
        Object value;

        private Result() {
        }
    }

}
