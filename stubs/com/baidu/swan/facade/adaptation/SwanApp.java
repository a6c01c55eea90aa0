// Stand-in for com.baidu.swan.facade.adaptation.SwanApp (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.adaptation;

public class SwanApp {
    public Object h0() { return null;
    }
}
