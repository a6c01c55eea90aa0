// Stand-in for com.baidu.swan.apps.lightframe.util.SwanApp (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.lightframe.util;

public class SwanApp {
    public Object getProperties() { return null;
    }

    public boolean isLightFrameLaunched() { return false;
    }

    public Object isLaunching() { return null;
    }
}
