// Stand-in for com.baidu.swan.apps.runtime.EventSubscriber (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.runtime;

import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.apps.util.typedbox.TypedMapping;

import java.util.HashMap;
import java.util.Map;

/** Receives the engine's events of the names it handles, when its filter (b) lets them through. */
public class EventSubscriber {
    public TypedMapping<SwanEvent.Impl, Boolean> filter;
    public final Map<String, TypedCallback<SwanEvent.Impl>> handlers = new HashMap<>();

    public EventSubscriber b(TypedMapping<SwanEvent.Impl, Boolean> filter) {
        this.filter = filter;
        return this;
    }

    public EventSubscriber e(TypedCallback<SwanEvent.Impl> handler, String... events) {
        for (String event : events) {
            handlers.put(event, handler);
        }
        return this;
    }

    public void onEvent(SwanEvent.Impl event) {
        TypedCallback<SwanEvent.Impl> handler = handlers.get(event.name);
        if (handler != null && (filter == null || Boolean.TRUE.equals(filter.a(event)))) {
            handler.onCallback(event);
        }
    }
}
