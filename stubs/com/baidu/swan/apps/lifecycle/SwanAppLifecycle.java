// Stand-in for com.baidu.swan.apps.lifecycle.SwanAppLifecycle (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.lifecycle;

public class SwanAppLifecycle {
    private static final SwanAppLifecycle INSTANCE = new SwanAppLifecycle();


    public static SwanAppLifecycle get() {
        return INSTANCE;
    }

    public static SwanAppLifecycle getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() { return false;
    }
}
