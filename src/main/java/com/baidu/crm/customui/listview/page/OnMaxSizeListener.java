package com.baidu.crm.customui.listview.page;

/**
 * Callback that receives a single size value through onMaxSize.
 */
public interface OnMaxSizeListener {
    void onMaxSize(int size);
}
