/*
 * Contract for a view that can enable, trigger, report and stop a refresh, and that can expose and
 * reveal its pull-down header view.
 */
package com.baidu.hybrid.pulltorefresh;

import android.view.View;

import com.baidu.hybrid.utils.NoProguard;

public interface PullToRefresh<T> extends NoProguard {

    void setRefreshEnabled(boolean enabled);

    boolean performRefresh(boolean isAnimation, PullToRefreshView.RefreshType type);

    boolean isRefreshing();

    /**
     * 结束刷新动画
     */
    void stopRefresh();

    public void displayRefreshView();

    public View getPulldownView();

}
