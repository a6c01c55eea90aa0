/*
 * Abstract listener for write commands that forwards pre, success and failure events to the
 * abstract on* methods. Events are posted to the main Looper when mainThread is true and run
 * inside a BdTask otherwise. The dispatch methods return at once, and the listener code runs
 * later.
 */
package com.baidu.browser.core.database.callback;

import android.os.Handler;
import android.os.Looper;

import com.baidu.browser.core.BdTask;
import com.baidu.browser.core.util.BdLog;

public abstract class BdDbCallBack {

    /**
     * True means you want all callback from UI thread. False means you
     * don't care witch thread you will call back.
     */
    public boolean mainThread = false;

    public abstract void onPreTask();

    /**
     * updateCount carries an affected-row count from Delete and Update. From Insert and Replace it
     * carries a row id narrowed to int, or -1.
     */
    public abstract void onTaskSucceed(final int updateCount);

    public abstract void onTaskFailed(final Exception exception);

    /**
     * The try covers only the scheduling. An exception thrown by onTaskFailed itself happens later
     * on the other thread and is not caught here. If scheduling fails, it is logged and the event
     * is dropped.
     */
    public void dispatchFailure(final Exception exception) {
        try {
            if (mainThread) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onTaskFailed(exception);
                    }
                });
            } else {
                new BdTask(null) {
                    @Override
                    public String doInBackground(String... aVoid) {
                        onTaskFailed(exception);
                        return null;
                    }
                }.start();
            }
        } catch (Exception e1) {
            BdLog.log("BdDbCallBack", "::doOnTaskFailed:" + exception);
        }
    }

    public void dispatchSucceed(final int updateCount) {
        try {
            if (mainThread) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onTaskSucceed(updateCount);
                    }
                });
            } else {
                new BdTask(null) {
                    @Override
                    public String doInBackground(String... aVoid) {
                        onTaskSucceed(updateCount);
                        return null;
                    }
                }.start();
            }
        } catch (Exception e) {
            BdLog.log("BdDbCallBack", "::doOnTaskSucceed:" + e);
        }
    }

    public void dispatchPre() {
        try {
            // On the main Looper, posts run in the order they were made, so onPreTask comes before
            // a later success or failure. On the BdTask path, their order depends on BdTask.
            if (mainThread) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPreTask();
                    }
                });
            } else {
                new BdTask(null) {
                    @Override
                    public String doInBackground(String... aVoid) {
                        onPreTask();
                        return null;
                    }
                }.start();
            }
        } catch (Exception e) {
            BdLog.log("BdDbCallBack", "::doPreTask:" + e);
        }
    }
}
