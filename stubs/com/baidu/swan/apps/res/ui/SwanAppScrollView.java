// Stand-in for com.baidu.swan.apps.res.ui.SwanAppScrollView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.ui;

public class SwanAppScrollView {

    public void setMaxHeight(int p0) {
    }
}
