// Stand-in for com.baidu.swan.apps.runtime.SwanEvent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.runtime;

import android.os.Bundle;

/** An event of the engine: its name and its data. */
public class SwanEvent {
    public static class Impl {
        public final String name;
        public final Bundle data;

        public Impl(String name, Bundle data) {
            this.name = name;
            this.data = data == null ? new Bundle() : data;
        }

        /** A string of the event's data. */
        public String J(String key) {
            return data.getString(key);
        }

        /** The event's data. */
        public Bundle a0() {
            return data;
        }
    }
}
