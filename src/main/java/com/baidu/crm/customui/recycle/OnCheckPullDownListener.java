/*
 * Lets a list ask whether a pull-down may start at its top.
 */
package com.baidu.crm.customui.recycle;

/**
 * 检查最上部是否继续刷新
 */
public interface OnCheckPullDownListener {

    boolean isEnable();
}
