/*
 * Listener for Select.queryCount that forwards pre, success and failure events to the abstract on*
 * methods. It posts them to the main Looper when mainThread is true and otherwise starts a new
 * Thread per event. Each dispatch returns before the listener runs.
 */
package com.baidu.browser.core.database.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Task call back. Success return count, fail return exception.
 * 
 */
public abstract class BdDbQueryCountCallBack {

    /**
     * True means you want all callback from UI thread. False means you
     * don't care witch thread you will call back.
     */
    public boolean mainThread = false;

    public abstract void onPreTask();

    /**
     * Receives -1 when no count was read. When the query fails, Select.queryCount calls both
     * onTaskFailed and this method.
     */
    public abstract void onTaskSucceed(final long count);

    public abstract void onTaskFailed(final Exception exception);

    public void dispatchPre() {
        try {
            if (mainThread) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPreTask();
                    }
                });
            } else {
                // A fresh thread per event means onPreTask may still be running, or may not have
                // started yet, when the count or failure arrives.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onPreTask();
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCountCallBack", "::doPreTask:" + e);
        }
    }

    /**
     * Only the scheduling is inside the try. Exceptions from onTaskFailed surface later, on the
     * thread that runs it.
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
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onTaskFailed(exception);
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCountCallBack", "::doOnTaskFailed:" + exception);
        }
    }

    public void dispatchSucceed(final long count) {
        try {
            if (mainThread) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onTaskSucceed(count);
                    }
                });
            } else {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onTaskSucceed(count);
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCountCallBack", "::doOnTaskSucceed:" + e);
        }
    }
}
