// Stand-in for com.baidu.swan.apps.res.widget.menu.BdMenuItem (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.widget.menu;

/** An item of a popup menu; c() is its id. */
public class BdMenuItem {
    public interface OnItemClickListener {
        void a(BdMenuItem item);
    }

    public final int id;
    public final CharSequence title;

    public BdMenuItem(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public int c() {
        return id;
    }
}
