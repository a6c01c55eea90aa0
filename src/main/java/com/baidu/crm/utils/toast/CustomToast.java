/*
 * Wraps a Toast with its own timer. show starts the toast and posts a delayed message. When that
 * message arrives, the listener's onDismiss fires. dismiss cancels both the toast and the pending
 * message and calls onShow instead, so the listener can tell a timed-out toast from a cancelled
 * one.
 */
package com.baidu.crm.utils.toast;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class CustomToast {

    public Handler handler;
    public boolean showing;
    public Toast toast;
    public String message;
    public OnToastDismissLisener listener;

    public CustomToast(String message, Toast toast) {
        this.message = message;
        this.toast = toast;
        initHandler();
    }

    public void setListener(OnToastDismissLisener listener) {
        this.listener = listener;
    }

    public void show() {
        if (toast == null) {
            return;
        }
        showing = true;
        toast.show();

        // LENGTH_LONG waits 3500 ms; any other duration waits 2000 ms.
        int length = toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000;
        handler.sendEmptyMessageDelayed(0, length);
    }

    public boolean dismiss() {
        if (toast != null && showing) {
            toast.cancel();
            // Dropping the pending message stops onDismiss from also firing for a toast that was
            // cancelled.
            handler.removeMessages(0);
            // Called without a null check, so a listener must be set before dismiss succeeds.
            listener.onShow(message, this);
            return true;
        }
        return false;
    }

    public final void initHandler() {
        // The no-argument Handler binds to the constructing thread's looper, so a CustomToast must
        // be created on a thread that has one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (listener != null) {
                    listener.onDismiss(message, CustomToast.this);
                }
            }
        };
    }
}
