/*
 * Abstract callback base with empty default methods, so a subclass overrides only the scroll,
 * first-visible-item, idle/active and touch events it needs.
 */
package com.baidu.crm.customui.listview;

import android.view.MotionEvent;

public abstract class OnListEventListener {
    public void onFirstVisibleItem(int pos) {
    }

    public void onScrollActive() {}

    public void onScrollOffset(int scrollPos, int headHeight, int scrollTop) {}

    public void onScrollPosition(int scrollPos, int scrollY) {}

    public void onScrollIdle() {}

    public void onTouch(MotionEvent ev) {}

    public void onTouchDown() {}
}
