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

    /** The running app's services: k().a() is its OAuth module, whose a() creates the OAuth requests. */
    public static class Services {
        private final OAuth oAuth = new OAuth();

        public OAuth a() {
            return oAuth;
        }
    }

    public static class OAuth {
        private final com.baidu.swan.apps.adaptation.interfaces.IOAuthObjectCreator creator =
                new com.baidu.swan.apps.setting.oauth.HostOAuthObjectCreator();

        public com.baidu.swan.apps.adaptation.interfaces.IOAuthObjectCreator a() {
            return creator;
        }
    }

    private final Services services = new Services();

    public Services k() {
        return services;
    }

    public static Swan get() {
        return INSTANCE;
    }

    public static android.content.Context getContext() {
        return com.baidu.searchbox.common.runtime.AppRuntime.getAppContext();
    }

    /** The kind of the running frame: 0 a mini-program (the host runs no games). */
    public int getFrameType() {
        return 0;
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
