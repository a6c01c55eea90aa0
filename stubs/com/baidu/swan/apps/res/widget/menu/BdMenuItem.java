// Stand-in for com.baidu.swan.apps.res.widget.menu.BdMenuItem (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.widget.menu;

public class BdMenuItem {
    public static class OnItemClickListener {
        public void a(BdMenuItem item) {
        }

    }

    public int c() { return 0;
    }
}
