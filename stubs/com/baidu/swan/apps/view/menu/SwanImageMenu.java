// Stand-in for com.baidu.swan.apps.view.menu.SwanImageMenu (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.view.menu;

import android.widget.AdapterView;

public class SwanImageMenu {
    public final android.view.View anchor;

    public SwanImageMenu(android.view.View anchor) {
        this.anchor = anchor;
    }


    public void e(int itemType, int titleResId) {
    }

    public void s(com.baidu.swan.apps.res.widget.menu.BdMenuItem.OnItemClickListener listener) {
    }

    public void u() {
    }

    public void k() {
    }

    public void f(int itemId, Object title) {
    }
}
