/*
 * Connects a pull-to-refresh nest list layout to paged loading. A pull from the start requests the
 * first page, a pull from the end requests the page after the current one, and reload() first
 * shows only the loading view. Each path ends in loadPage with a page number and a result
 * listener. Here loadPage has an empty body, so a subclass must issue the actual request. When
 * offline, a pull shows a toast and ends the refresh instead of loading. Page numbering starts at
 * getFirstPageNumber(), which is 1 by default.
 */
package com.baidu.topsaler.customui.nestpagedataloader;

import android.view.View;

import com.baidu.commonkit.ui.pulltorefresh.PullToRefreshBase;
import com.baidu.commonkit.util.NetworkUtil;
import com.baidu.commonkit.util.ToastUtil;
import com.baidu.commonkit.util.UIUtil;
import com.baidu.topsaler.customui.R;
import com.baidu.topsaler.customui.nestlistview.NestListViewWithScroll;

/**
 * Simple page data loader
 */
public class NestPageDataLoader<T> implements PullToRefreshBase.OnRefreshListener<NestListViewWithScroll>,
        NestListViewWithScroll.OnItemClickListener {

    /**
     * container layout
     */
    private PullToRefreshNestLayout pullToRefreshLayout;
    /**
     * Holds the current page. While it is null, loadNextPage requests nothing.
     */
    private PageData pageData;
    private View loadingView;
    private View errorView;
    private View emptyView;

    /**
     * Assigns no field, so the views and pageData all start out null.
     */
    public NestPageDataLoader() {

    }

    /**
     * 用户下拉刷新回调
     */
    @Override
    public void onPullStartToRefresh(PullToRefreshBase<NestListViewWithScroll> pullToRefreshBase) {
        // The network check runs before any load. When offline, no page is requested and only the
        // layout's onRefreshComplete() call is made.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastRes(R.string.page_data_loader_no_network_msg);
            // Ending the refresh stops the pull indicator even though no load was started.
            UIUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshLayout.onRefreshComplete();
                }
            });
        } else {
            loadFirstPage();
        }
    }

    /**
     * 用户上拉刷新回调
     */
    @Override
    public void onPullEndToRefresh(PullToRefreshBase<NestListViewWithScroll> pullToRefreshBase) {
        // Uses the same offline check as a pull from the start, so loadNextPage is not reached
        // without a network.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastRes(R.string.page_data_loader_no_network_msg);
            UIUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshLayout.onRefreshComplete();
                }
            });
        } else {
            loadNextPage();
        }
    }

    /**
     * 列表项点击回调
     */
    @Override
    public void onItemClick(NestListViewWithScroll listView, View clickedView, int position) {

    }

    /**
     * After this call only the empty view is visible. reload() follows the same one-visible-view
     * scheme with the loading view.
     */
    protected void showEmptyState() {
        pullToRefreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * With the default first page this calls loadPage(1, listener) once only the loading view is
     * shown.
     */
    public void reload() {
        pullToRefreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadPage(getFirstPageNumber(), new OnReturnResultListener<T>() {
        });
    }

    /**
     * Override this for other numbering. For example, returning 0 makes both reload() and
     * loadFirstPage() request page 0.
     */
    protected int getFirstPageNumber() {
        return 1;
    }

    public void loadFirstPage() {
        loadPage(getFirstPageNumber(), new OnReturnResultListener<T>() {
        });
    }

    public void loadNextPage() {
        if (pageData != null) {
            // The next page is the current page plus one. For example, current page 3 requests
            // page 4.
            loadPage(pageData.getCurrentPage() + 1, new OnReturnResultListener<T>() {
            });
        }
    }

    /**
     * The listener passed in is an anonymous instance of an interface that declares no methods.
     */
    protected void loadPage(int page, OnReturnResultListener<T> listener) {

    }

    /**
     * Exposes only the current page number, which loadNextPage uses to work out the next page.
     */
    public interface PageData<T> {
        int getCurrentPage();
    }

    public interface OnReturnResultListener<T> {

    }
}
