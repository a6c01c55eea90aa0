// Stand-in for com.baidu.swan.apps.core.SwanAppWebViewManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core;

public class SwanAppWebViewManager {
    public static class Config {
    }
}
