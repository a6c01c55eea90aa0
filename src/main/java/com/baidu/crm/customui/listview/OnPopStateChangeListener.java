package com.baidu.crm.customui.listview;

/**
 * 浮动布局状态改变时会调用这些方法.
 */
public interface OnPopStateChangeListener {

    /**
     * 根据isPop判断浮动布局的状态.
     * @param isPop ture表示变为浮动布局,false变为非浮动布局
     */
    void onPopStateChanged(boolean isPop);
}
