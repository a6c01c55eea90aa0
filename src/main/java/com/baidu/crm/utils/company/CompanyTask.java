/*
 * Base for one unit of work whose outcome is reported to a single CompanyListener on the main
 * thread. A subclass implements execute and later calls load to report success or postResult to
 * hand over a value. Each of those checks the current thread and either delivers at once or posts
 * a message to a main-looper Handler, whose codes 0, 1 and 2 map to failure, success and result.
 * The deliver methods set state before notifying, so a listener's onLoadFinish already sees the
 * new state.
 */
package com.baidu.crm.utils.company;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class CompanyTask {

    public CompanyListener listener;

    // -1 initial, 0 running, 1 succeeded, 2 delivered a result or failed
    public int state = -1;

    /**
     * Bound to the main looper, so handleMessage, and with it every delivery posted from a
     * background thread, runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handleFailure(CompanyTask.this);
                    break;
                case 1:
                    handleSuccess(CompanyTask.this);
                    break;
                case 2:
                    handleResult(CompanyTask.this, msg);
                    break;
                default:
                    break;
            }
        }
    };

    public int getState() {
        return state;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * When a listener is set, onLoadFinish always follows onLoadResult; state 2 makes the task
     * count as finished but never as successful in the manager's checks.
     */
    public final void deliverResult(Message msg) {
        state = 2;
        if (listener != null) {
            listener.onLoadResult(msg.obj);
            listener.onLoadFinish();
        }
    }

    /**
     * State 2 is set so a failed task no longer counts as running in the manager's finish check.
     */
    public final void deliverFailure() {

        state = 2;
        if (listener != null) {
            listener.onLoadFailure();
            listener.onLoadFinish();
        }
    }

    public final void deliverSuccess() {

        // State 1 is the only value the manager's all-success check accepts.
        state = 1;
        if (listener != null) {
            listener.onLoadSuccess();
            listener.onLoadFinish();
        }
    }

    /**
     * On a background thread the value travels as msg.obj with code 2, and handleMessage passes
     * the same Message to deliverResult.
     */
    public void postResult(Object t) {

        Message msg = new Message();
        msg.obj = t;
        msg.what = 2;
        if (isMainThread()) {
            deliverResult(msg);
        } else {
            handler.sendMessage(msg);
        }
    }

    public abstract void execute();

    /**
     * Reports plain success with no value; use postResult to pass data.
     */
    public void load() {
        if (isMainThread()) {
            deliverSuccess();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    public void setListener(CompanyListener listener) {
        this.listener = listener;
    }

    /**
     * State 0 means running, and the manager waits in its finish check while any task still holds
     * it.
     */
    public void reset() {
        state = 0;
    }

    public static void handleResult(CompanyTask task, Message msg) {

        task.deliverResult(msg);
    }

    public static void handleFailure(CompanyTask task) {
        task.deliverFailure();
    }

    public static void handleSuccess(CompanyTask task) {
        task.deliverSuccess();
    }
}
