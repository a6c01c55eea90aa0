// Stand-in for com.baidu.swan.menu.PopupWindow (the mini-program engine's popup window, not in the tree): the
// platform popup window, which has every member the tree's menu window calls.
package com.baidu.swan.menu;

import android.content.Context;

public class PopupWindow extends android.widget.PopupWindow {
    public PopupWindow(Context context) {
        super(context);
    }
}
