// Stand-in for com.baidu.swan.apps.system.vibrate.utils.SwanAppVibrateManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.system.vibrate.utils;

public class SwanAppVibrateManager {

    private static final SwanAppVibrateManager INSTANCE = new SwanAppVibrateManager();

    public static SwanAppVibrateManager getInstance() {
        return INSTANCE;
    }

    public Object vibrate() { return null;
    }
}
