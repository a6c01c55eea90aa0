/*
 * Relays privacy events to one optional listener on the main thread. An eagerly created singleton
 * holds a main-looper Handler; postEvent and postSimpleEvent queue a dispatch there. The listener
 * is read only when that dispatch runs, so it can be set after posting, and an event dispatched
 * while no listener is set is dropped.
 */
package com.baidu.crm.utils;

import android.os.Handler;
import android.os.Looper;

public class PrivacyManger {

    public static PrivacyManger instance = new PrivacyManger();

    public Handler handler;

    public OnPrivacyEventListener listener;

    public PrivacyManger() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static PrivacyManger getInstance() {
        return instance;
    }

    private void dispatchEvent(String event, String data, int type) {
        if (null != listener) {
            listener.onEvent(event, data, type);
        }
    }

    private void dispatchSimpleEvent(String event, int type) {
        if (null != listener) {
            // Simple events reach the listener with null data.
            listener.onEvent(event, null, type);
        }
    }

    public void postSimpleEvent(final String event, final int type) {
        handler.post(() -> dispatchSimpleEvent(event, type));
    }

    public void postEvent(final String event, final String data, final int type) {
        handler.post(() -> dispatchEvent(event, data, type));
    }

    public void setListener(OnPrivacyEventListener listener) {
        this.listener = listener;
    }

    public interface OnPrivacyEventListener {
        void onEvent(String event, String data, int type);
    }
}
