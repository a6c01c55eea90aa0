package com.baidu.crm.customui.listview;

/**
 * HoldListView使用到的滑动接口.
 */
public interface ListScrollListener {
    /**
     * 当滑到底部时,会回调这个方法,加载数据
     */
    void onScrollBottom();
}
