/*
 * Runs one load at a time: start marks the task busy and runs callback.onRetry on a single worker
 * thread, onResult posts the outcome to the main looper, and the handler there clears the busy
 * flag before calling onSuccess or onFailure. Progress from onProgress travels the same way to
 * callback.onProgress. The idle flag decides which starts and which messages are dropped.
 */
package com.baidu.newbridge.communication.loop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoaderTask implements LoadNextStepCallback {
    public final Object lock = new Object();
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public LoaderCallback callback;
    /**
     * Written on the main thread in handleMessage and under lock in start, and read from any
     * thread, hence volatile.
     */
    public volatile boolean idle = true;
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onRetry();
            }
        }
    };
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops every message once the run has finished, progress included, so if onResult
            // fires twice for one run only the first outcome reaches the callback.
            if (idle) {
                return;
            }
            switch (msg.what) {
                case 0:
                    idle = true;
                    if (callback != null) {
                        callback.onSuccess(msg.obj);
                    }
                    break;
                case 1:
                    idle = true;
                    if (callback != null) {
                        callback.onFailure(msg.obj);
                    }
                    break;
                case 2:
                    if (callback != null) {
                        if(msg.obj != null) {
                            ProgressData progressData = (ProgressData) msg.obj;
                            callback.onProgress(progressData.current, progressData.total, progressData.progress);
                        }
                    }
                    break;
            }
        }
    };

    public LoaderTask() {
        this(null);
    }

    /**
     * The context argument is not stored or used.
     */
    public LoaderTask(Context context) {}

    @Override
    public void onProgress(long current, long total, float progress) {
        ProgressData data = new ProgressData();
        data.current = current;
        data.total = total;
        data.progress = progress;
        Message msg = Message.obtain();
        msg.obj = data;
        msg.what = 2;
        handler.sendMessage(msg);
    }

    @Override
    public void onResult(boolean success, Object response) {
        // Outcomes reported while idle, for example before start, are ignored.
        synchronized (lock) {
            if (idle) {
                return;
            }
            Message msg = Message.obtain();
            msg.obj = response;
            msg.what = success ? 0 : 1;
            handler.sendMessage(msg);
        }
    }

    public LoaderTask setCallback(LoaderCallback callback) {
        this.callback = callback;
        // Links the callback back to this task so that onResult reaches onResult; a null
        // callback throws here.
        callback.setNextStepCallback(this);
        return this;
    }

    public void start() {
        synchronized (lock) {
            // Calls made while a run is in flight, or before the main thread has handled its
            // result, do nothing.
            if (idle) {
                idle = false;
                executor.execute(runnable);
            }
        }
    }

    public class ProgressData {
        public long current;
        public long total;
        public float progress;
    }
}
