// Stand-in for com.baidu.swan.apps.ioc.Default (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc;

public class Default {
    private static final Default INSTANCE = new Default();

    public static Default getInstance() {
        return INSTANCE;
    }
}
