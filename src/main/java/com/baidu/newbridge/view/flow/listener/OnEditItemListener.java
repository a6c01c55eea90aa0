/*
 * Three callbacks: one takes text, one takes nothing, and two return a boolean.
 */
package com.baidu.newbridge.view.flow.listener;

public interface OnEditItemListener {
    void onEdit(String text);

    boolean onEditEnd(String text);

    boolean onDelete();
}
