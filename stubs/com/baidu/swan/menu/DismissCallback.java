// Stand-in for com.baidu.swan.menu.DismissCallback (the mini-program engine, not in the tree): what a menu view calls to close its window.
package com.baidu.swan.menu;

public interface DismissCallback {
    void dismiss();
}
