// Stand-in for com.baidu.swan.bdprivate.api.SwanApp (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.api;

public class SwanApp {
    public Object Q() { return null;
    }
}
