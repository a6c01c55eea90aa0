// Stand-in for com.baidu.swan.apps.lightframe.SwanApp (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.lightframe;

public class SwanApp {
    public Object getBaseDir() { return null;
    }

    public Object setUseLightFrame(boolean useLightFrame) { return null;
    }
}
