// Stand-in for com.baidu.swan.apps.process.messaging.SwanAppMessenger (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.process.messaging;

public class SwanAppMessenger {

    private static final SwanAppMessenger INSTANCE = new SwanAppMessenger();

    public static SwanAppMessenger get() {
        return INSTANCE;
    }
}
