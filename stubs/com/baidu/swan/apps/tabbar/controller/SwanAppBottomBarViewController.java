// Stand-in for com.baidu.swan.apps.tabbar.controller.SwanAppBottomBarViewController (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.tabbar.controller;

public class SwanAppBottomBarViewController {

    public boolean isBottomBarVisible(boolean p0) { return false;
    }

    public android.view.View getBottomBarView() { return null;
    }

    public void showBottomBar(boolean p0) {
    }
}
