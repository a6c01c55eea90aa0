// Stand-in for com.baidu.searchbox.bdeventbus.BdEventBus (the searchbox runtime's event bus, not in the tree): only the members the tree uses.
package com.baidu.searchbox.bdeventbus;

import java.util.ArrayList;
import java.util.List;

/** Delivers each posted event to the actions registered for its class, on the poster's thread. */
public class BdEventBus {
    public static final Companion Companion = new Companion();

    public static class Companion {
        private static final BdEventBus DEFAULT = new BdEventBus();

        public BdEventBus getDefault() {
            return DEFAULT;
        }
    }

    private static class Registration {
        final Object subscriber;
        final Class<?> type;
        final Action<Object> action;

        Registration(Object subscriber, Class<?> type, Action<Object> action) {
            this.subscriber = subscriber;
            this.type = type;
            this.action = action;
        }
    }

    private final List<Registration> registrations = new ArrayList<>();

    /** threadMode is the engine's delivery thread; this bus always delivers on the poster's thread. */
    @SuppressWarnings("unchecked")
    public synchronized <T> void register(Object subscriber, Class<T> type, int threadMode, Action<T> action) {
        registrations.add(new Registration(subscriber, type, (Action<Object>) action));
    }

    public synchronized void unregister(Object subscriber) {
        registrations.removeIf(registration -> registration.subscriber == subscriber);
    }

    public void post(Object event) {
        List<Registration> targets;
        synchronized (this) {
            targets = new ArrayList<>(registrations);
        }
        for (Registration registration : targets) {
            if (registration.type.isInstance(event)) {
                registration.action.call(event);
            }
        }
    }
}
