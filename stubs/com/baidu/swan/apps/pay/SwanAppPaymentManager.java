// Stand-in for com.baidu.swan.apps.pay.SwanAppPaymentManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.pay;

public class SwanAppPaymentManager {
    public static class OnResult {
    }
}
