/*
 * Runs work off the main thread and relays listener callbacks to it through a main-looper handler.
 * Each relayed event is wrapped in a ListenerHolder whose type picks the callback: 0 success, 1
 * error, 3 progress. ExecutableTask runs a BdExecutable and reports its outcome to a listener.
 * MainThreadRelayListener forwards each such report to its wrapped listener by posting to the
 * runner's handler.
 */
package com.baidu.browser.core.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.browser.core.util.BdLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BdRunner {

    public static class ListenerHolder {

        public BdNotifyListener listener;
        public int type;
        public Object data;

        public ListenerHolder(BdNotifyListener listener, int type, Object data) {
            this.listener = listener;
            this.type = type;
            this.data = data;
        }

    }

    /**
     * Up to five tasks run at once.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(5);

    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ListenerHolder holder = (ListenerHolder) msg.obj;
            // Types other than 0, 1 and 3 are ignored.
            switch (holder.type) {
            case 0:
                holder.listener.onSuccess(holder.data);
                break;
            case 1:
                holder.listener.onError(holder.data);
                break;
            case 3:
                holder.listener.onProgress(holder.data);
            }
        }

    };

    public static Handler getHandler(BdRunner runner) {
        return runner.handler;
    }

    /*package*/ static class MainThreadRelayListener extends BdNotifyListener {

        public BdRunner runner;
        public BdNotifyListener listener;

        @Override
        public void onError(Object errorObject) {
            // super.onError calls onDone on the reporting thread before the wrapped listener hears
            // of the error on the main thread.
            super.onError(errorObject);
            Message msg = BdRunner.getHandler(runner).obtainMessage();
            msg.obj = new BdRunner.ListenerHolder(listener, 1, errorObject);
            BdRunner.getHandler(runner).sendMessage(msg);
        }

        @Override
        public void onProgress(Object progressObject) {
            // Each event travels as its own message, so the wrapped listener sees events in the
            // order they were sent.
            super.onProgress(progressObject);
            Message msg = BdRunner.getHandler(runner).obtainMessage();
            msg.obj = new BdRunner.ListenerHolder(listener, 3, progressObject);
            BdRunner.getHandler(runner).sendMessage(msg);
        }

        @Override
        public void onSuccess(Object data) {
            super.onSuccess(data);
            Message msg = BdRunner.getHandler(runner).obtainMessage();
            msg.obj = new BdRunner.ListenerHolder(listener, 0, data);
            BdRunner.getHandler(runner).sendMessage(msg);
        }
    }

    /*package*/ static class ExecutableTask implements Runnable {

        public BdExecutable executable;
        public BdNotifyListener listener = null;

        @Override
        public void run() {
            // Installs a fresh, empty progress listener on the executable before each run.
            executable.setProgressChangedListener(new BdExecutable.ProgressChangedListener() {

            });
            if (listener != null) {
                listener.onStart();
            }

            Object result = null;
            try {
                result = this.executable.call();
            } catch (Throwable t) {
                // Anything thrown, including Errors, becomes the result and is treated as a
                // failure below.
                result = t;
                BdLog.d("runner error", t);
            }
            if (listener != null) {
                // Routing is by type: a null result goes to onSuccess, and a Throwable returned
                // normally from call goes to onError too.
                if (result == null || !(result instanceof Throwable)) {
                    listener.onSuccess(result);
                } else {
                    listener.onError(result);
                }
            }
        }
    }
}
