/*
 * Wraps a Toast with its own timer so that callers learn when it disappears. show starts the Toast
 * and posts a delayed message; the handler turns that message into onToastTimeout. cancel removes
 * the pending message before calling onToastCancelled, so only one of the two callbacks fires for
 * a cancelled toast.
 */
package com.baidu.commonkit.util.toast;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class CustomToast {
    private String message;
    private Toast toast;
    private Handler handler;
    private boolean showing;
    private OnToastDismissLisener dismissListener;

    public CustomToast(String msg, Toast toast) {
        this.message = msg;
        this.toast = toast;
        setupHandler();
    }

    private void setupHandler() {
        // The no-argument Handler binds to the looper of the constructing thread, so a CustomToast
        // must be built on a thread that has a Looper.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dismissListener != null){
                    dismissListener.onToastTimeout(message, CustomToast.this);
                }
            }
        };
    }

    public void setDismissListener(OnToastDismissLisener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show() {
        if (toast != null) {
            showing = true;
            toast.show();
            // Fixed 2000 or 3500 ms delays stand in for the system's short and long display times.
            // For example, a LENGTH_LONG toast reports a timeout 3500 ms after show.
            int duration = 2000;
            if (toast.getDuration() == Toast.LENGTH_LONG) {
                duration = 3500;
            }
            handler.sendEmptyMessageDelayed(0,
                    duration);
        }
    }


    /**
     * Acts only after show has run. It calls the listener without a null check, so
     * setDismissListener must come first.
     */
    public boolean cancel() {
        if (toast != null && showing) {
            toast.cancel();
            handler.removeMessages(0);
            dismissListener.onToastCancelled(message, this);
            return true;
        }
        return false;
    }
}
