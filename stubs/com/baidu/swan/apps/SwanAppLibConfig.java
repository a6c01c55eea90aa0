// Stand-in for com.baidu.swan.apps.SwanAppLibConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps;

/** The engine's build flags; the host build is a release. */
public class SwanAppLibConfig {
    public static final boolean DEBUG = false;
}
