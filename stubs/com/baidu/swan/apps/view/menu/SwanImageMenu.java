// Stand-in for com.baidu.swan.apps.view.menu.SwanImageMenu (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.view.menu;

import android.widget.AdapterView;

public class SwanImageMenu {
    public final android.view.View anchor;

    public SwanImageMenu(android.view.View anchor) {
        this.anchor = anchor;
    }


    public void e(int p0, int p1) {
    }

    public void s(com.baidu.swan.apps.res.widget.menu.BdMenuItem.OnItemClickListener p0) {
    }

    public void u() {
    }

    public void k() {
    }

    public void f(int p0, Object p1) {
    }
}
