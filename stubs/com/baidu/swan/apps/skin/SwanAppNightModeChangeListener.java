// Stand-in for com.baidu.swan.apps.skin.SwanAppNightModeChangeListener (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.skin;

public class SwanAppNightModeChangeListener {
}
