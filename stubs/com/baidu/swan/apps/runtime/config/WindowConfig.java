// Stand-in for com.baidu.swan.apps.runtime.config.WindowConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.runtime.config;

public class WindowConfig {

    public boolean enableLiteViewPrefetch;
}
