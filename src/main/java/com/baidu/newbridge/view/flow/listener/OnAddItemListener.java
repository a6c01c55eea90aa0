/*
 * A single callback that takes no arguments and returns nothing.
 */
package com.baidu.newbridge.view.flow.listener;

public interface OnAddItemListener {
    void onAdd();
}
