/*
 * Keeps one shared list of Handlers and forwards each dispatched Message to every registered
 * Handler by posting to an internal Handler. Delivery therefore runs later on that Handler's
 * thread, not inside the caller. UIEvent and the nested DispatchHandler both feed messages in
 * through getInstance. Registering, removing and clearing all act on the same list.
 */
package com.baidu.newbridge.msg.ipc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class ClientBus {

    public List<Handler> handlers = null;
    public static ClientBus instance = null;
    public Handler mainHandler = null;

    public static ClientBus getInstance() {
        synchronized (ClientBus.class) {
            if (instance == null) {
                instance = new ClientBus();
            }
        }
        return instance;
    }

    public ClientBus() {
        handlers = new ArrayList<Handler>();
        // A no-argument Handler binds to the Looper of the thread that first constructs the bus,
        // so all delivery runs on that thread.
        mainHandler = new Handler();
    }

    public void clear() {
        handlers.clear();
    }

    public void dispatchMessage(final Message message) {
        if (handlers == null || handlers.isEmpty()) {
            return;
        }
        for (final Handler handler : handlers) {
            // Every Handler receives the same Message object. A Handler that is unregistered after
            // this post still gets the message, because it is captured here.
            mainHandler.post(new Runnable() {

                public void run() {
                    handler.dispatchMessage(message);
                }
            });
        }
    }

    public void registerHandler(Context context, Handler handler) {
        if (handler == null) {
            throw new IllegalArgumentException(
                    "Registered Handler should not be null !");
        }
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregisterHandler(Handler handler) {
        handlers.remove(handler);
    }

    /**
     * 复制收到的消息并分发给所有已注册的Handler
     */
    public final class DispatchHandler extends Handler {

        public DispatchHandler() {
        }

        public void handleMessage(Message msg) {
            try {
                Message message = Message.obtain();
                // The copy is needed because the Looper recycles msg once handleMessage returns,
                // while the posted dispatch runs later.
                message.copyFrom(msg);
                ClientBus.getInstance().dispatchMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
