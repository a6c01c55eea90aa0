/*
 * Listener for Select.query that forwards pre, success and failure events to the abstract on*
 * methods. It posts them to the main Looper when mainThread is true and otherwise starts one new
 * Thread per event. Dispatch returns at once, and the listener code runs later.
 */
package com.baidu.browser.core.database.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.browser.core.database.BdDbDataModel;

import java.util.List;

/**
 * Task call back. Success return data list, fail return exception.
 * 
 */
public abstract class BdDbQueryCallBack {

    /**
     * True means you want all callback from UI thread. False means you
     * don't care witch thread you will call back.
     */
    public boolean mainThread = false;

    public abstract void onPreTask();

    public abstract void onTaskSucceed(final List<? extends BdDbDataModel> result);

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
                // Each event gets its own thread, so onPreTask and onTaskSucceed can run at the
                // same time or in either order. Implementations that share state between them need
                // their own synchronization.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onPreTask();
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCallBack", "::doPreTask:" + e);
        }
    }

    /**
     * Only the scheduling is guarded. An exception thrown inside onTaskFailed occurs on the posted
     * or started thread, outside this try.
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
            Log.d("BdDbQueryCallBack", "::doOnTaskFailed:" + exception);
        }
    }

    /**
     * The same list instance is passed to the listener. In main-thread mode, an onPreTask that was
     * already posted runs before it.
     */
    public void dispatchSucceed(final List<? extends BdDbDataModel> list) {
        try {
            if (mainThread) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onTaskSucceed(list);
                    }
                });
            } else {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onTaskSucceed(list);
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCallBack", "::doOnTaskSucceed:" + e);
        }
    }
}
