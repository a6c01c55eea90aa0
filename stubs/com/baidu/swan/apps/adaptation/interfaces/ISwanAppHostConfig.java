// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanAppHostConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppHostConfig {
    /** The theme of the mini-program frame's activity; 0 for the activity's own. */
    int getAppFrameworkThemeResId();
}
