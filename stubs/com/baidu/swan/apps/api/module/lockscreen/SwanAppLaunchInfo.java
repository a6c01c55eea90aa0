// Stand-in for com.baidu.swan.apps.api.module.lockscreen.SwanAppLaunchInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.lockscreen;

public class SwanAppLaunchInfo {
    public Object getLockScreenLaunchPath() { return null;
    }
}
