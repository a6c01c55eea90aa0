/*
 * Holds one lazily created UIEvent that builds Messages from an event code and optional arguments
 * and hands them to the shared ClientBus for delivery to each registered Handler.
 */
package com.baidu.newbridge.msg.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class UIEvent {

    public static volatile UIEvent INSTANCE;

    /**
     * Double-checked locking on the volatile field creates only one instance even when threads
     * race.
     */
    public static UIEvent getInstance() {
        if (INSTANCE == null) {
            synchronized (UIEvent.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UIEvent();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Clears the whole bus, dropping every registered Handler, not only those added through this
     * object.
     */
    public void release() {
        ClientBus.getInstance().clear();
    }

    public void sendEvent(int eventCode) {
        // For example, sendEvent(3) sends a Message with what 3, arg1 and arg2 set to 0, and no
        // obj or data.
        sendMessage(eventCode, 0, 0, null, null);
    }

    public void sendMessage(int eventCode, int arg1, int arg2, Object obj, Bundle bundle) {
        Message message = Message.obtain();
        message.what = eventCode;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        message.setData(bundle);
        ClientBus.getInstance().dispatchMessage(message);
    }

    public void sendEventWithData(int eventCode, Object obj) {
        sendMessage(eventCode, 0, 0, obj, null);
    }

    /**
     * 注册Handler以接收事件通知
     */
    public void register(Context context, Handler handler) {
        // A null handler is silently ignored here, whereas ClientBus.registerHandler throws for
        // null.
        if (handler == null) {
            return;
        }
        ClientBus.getInstance().registerHandler(context, handler);
    }

    /**
     * 取消注册Handler
     */
    public void unregister(Handler handler) {
        ClientBus.getInstance().unregisterHandler(handler);
    }

}
