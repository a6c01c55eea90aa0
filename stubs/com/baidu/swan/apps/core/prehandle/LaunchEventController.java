// Stand-in for com.baidu.swan.apps.core.prehandle.LaunchEventController (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.prehandle;

public class LaunchEventController {
    private static final LaunchEventController INSTANCE = new LaunchEventController();


    public static LaunchEventController getInstance() {
        return INSTANCE;
    }

    public Object isLaunchEventDispatched() { return null;
    }
}
