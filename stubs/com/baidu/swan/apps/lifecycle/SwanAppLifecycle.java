// Stand-in for com.baidu.swan.apps.lifecycle.SwanAppLifecycle (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.lifecycle;

public class SwanAppLifecycle {

    public static Object get() { return null;
    }

    public static Object getInstance() { return null;
    }
}
