/*
 * Callback reporting two flags: whether content sits at its top and bottom.
 */
package com.baidu.crm.customui.layout.listener;

public interface CoordinatorLayoutListener {
    void onScrollStateChanged(boolean isTop, boolean isBottom);
}
