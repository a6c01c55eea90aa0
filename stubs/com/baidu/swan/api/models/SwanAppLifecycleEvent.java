// Stand-in for com.baidu.swan.api.models.SwanAppLifecycleEvent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.api.models;

/** A lifecycle event of a mini-program (id: its app id). */
public class SwanAppLifecycleEvent {
    public final String id;
    public final String event;
    public boolean isNightMode;
    public boolean needNotify;
    public boolean isDarkBackground;

    public SwanAppLifecycleEvent(String id, String event) {
        this.id = id;
        this.event = event;
    }

    public static boolean isValid(SwanAppLifecycleEvent event) {
        return event != null && event.id != null && event.event != null;
    }

    @Override
    public String toString() {
        return "SwanAppLifecycleEvent{id=" + id + ", event=" + event + "}";
    }
}
