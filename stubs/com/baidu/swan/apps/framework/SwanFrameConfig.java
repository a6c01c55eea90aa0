// Stand-in for com.baidu.swan.apps.framework.SwanFrameConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.framework;

/** How the host frames the pages: a is the top inset, c whether the status bar is immersive. */
public class SwanFrameConfig {
    public int a;
    public boolean c;
    public int topMargin;
    public int screenMode;
}
