// Stand-in for com.baidu.swan.pms.PMSConstants (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms;

public class PMSConstants {

    public static boolean a(boolean p0) { return false;
    }
}
