package com.baidu.browser.core.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on five threads and delivers listener callbacks to the main thread.
 */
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

    public ExecutorService executor = Executors.newFixedThreadPool(5);

    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a ListenerHolder. A null obj fails on holder.type.
            ListenerHolder holder = (ListenerHolder) msg.obj;
            // Codes are 0 for success, 1 for error and 3 for progress. Any other value is ignored.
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

}
