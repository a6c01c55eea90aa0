// Stand-in for com.baidu.swan.apps.ioc.interfaces.IBdWebViewCompat (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

public interface IBdWebViewCompat {
    class Default implements IBdWebViewCompat {
        private static final Default INSTANCE = new Default();

        public static Default getInstance() {
            return INSTANCE;
        }
    }
}
