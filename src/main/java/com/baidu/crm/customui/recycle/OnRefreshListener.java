/*
 * Callback pair for a pull-down refresh and for load-more at the bottom.
 */
package com.baidu.crm.customui.recycle;

public interface OnRefreshListener {

    void onRefresh();

    /**
     * 滑动至底部，上拉加载更多
     */
    void onLoadMore();
}
