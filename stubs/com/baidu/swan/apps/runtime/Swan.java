// Stand-in for com.baidu.swan.apps.runtime.Swan (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.runtime;

import java.util.ArrayList;
import java.util.List;

/** The engine's runtime: the running app and the event subscribers (a: subscribe, m: unsubscribe). */
public class Swan {
    private static final Swan INSTANCE = new Swan();

    public final List<EventSubscriber> subscribers = new ArrayList<>();
    public SwanApp app;
    public android.app.Activity activity;
    public com.baidu.swan.apps.framework.ISwanFrameContainer frameContainer;

    public static Swan get() {
        return INSTANCE;
    }

    public SwanApp getApp() {
        return app;
    }

    public String getAppId() {
        return app == null ? null : app.getAppId();
    }

    public android.app.Activity getActivity() {
        return activity;
    }

    public com.baidu.swan.apps.framework.ISwanFrameContainer getFrameContainer() {
        return frameContainer;
    }

    /** Whether an app is running. */
    public boolean F() {
        return app != null;
    }

    public void a(EventSubscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void m(EventSubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void dispatchEvent(SwanEvent.Impl event) {
        for (EventSubscriber subscriber : new ArrayList<>(subscribers)) {
            subscriber.onEvent(event);
        }
    }
}
