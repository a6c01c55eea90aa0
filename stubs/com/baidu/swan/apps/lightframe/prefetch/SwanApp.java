// Stand-in for com.baidu.swan.apps.lightframe.prefetch.SwanApp (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.lightframe.prefetch;

public class SwanApp {
    public String getAppKey() { return null;
    }

    public Object getInfo() { return null;
    }
}
