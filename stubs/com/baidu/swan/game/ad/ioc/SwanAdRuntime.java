// Stand-in for com.baidu.swan.game.ad.ioc.SwanAdRuntime (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.ioc;

public class SwanAdRuntime {

    public static Object getDownloadHandler() { return null;
    }
}
