// Stand-in for com.baidu.swan.api.callbacks.SwanLifecycleCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.api.callbacks;

import com.baidu.swan.api.models.SwanAppLifecycleEvent;

/** Hands each lifecycle event (a) to the method of its name. */
public class SwanLifecycleCallback {
    public void a(SwanAppLifecycleEvent event) {
        if ("onAppExit".equals(event.event)) {
            onExit(event);
        } else if ("onAppClose".equals(event.event)) {
            onClose(event);
        }
    }

    public void onExit(SwanAppLifecycleEvent event) {
    }

    public void onClose(SwanAppLifecycleEvent event) {
    }
}
