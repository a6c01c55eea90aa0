// Stand-in for com.baidu.swan.menu.BaseMenuView (the mini-program engine, not in the tree): the frame of a menu page.
package com.baidu.swan.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseMenuView extends FrameLayout {
    public BaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
