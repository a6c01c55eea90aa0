// Stand-in for com.baidu.swan.pms.PMSRuntime (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms;

public class PMSRuntime {

    public static boolean b() { return false;
    }
}
