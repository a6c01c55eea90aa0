// Stand-in for com.baidu.swan.apps.process.lifecycle.MainProcessLifecycleObserver (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.process.lifecycle;

public class MainProcessLifecycleObserver {

    public static boolean isForeground() { return false;
    }
}
