/*
 * Skeleton controller for a paged pull-to-refresh list. reload() and a pull from the top show the
 * loading view and request the first page, and a pull from the bottom requests the page after
 * lastPageData. Subclasses assign the views and override loadPage.
 */
package com.baidu.commonkit.ui.pagedataloader;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.commonkit.ui.pulltorefresh.PullToRefreshBase;
import com.baidu.commonkit.ui.pulltorefresh.view.PullToRefreshListView;

/**
 * 分页请求的View控制器
 */
public class PageDataRequester<T> implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    protected View emptyView;
    protected View loadingView;
    protected PullToRefreshListView ptrListView;
    protected View errorView;

    private boolean loading;
    /**
     * The last page loaded; a subclass stores it when its page arrives.
     */
    protected PageDataLoader.PageData lastPageData;

    /**
     * 刷新
     */
    public void reload() {
        loading = true;
        showLoadingView();
        loadPage(getFirstPageNum());
    }

    @Override
    public void onPullStartToRefresh(PullToRefreshBase<ListView> refreshView) {
        reload();

    }

    @Override
    public void onPullEndToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Nothing is requested until a subclass has stored a first page; after page 2 this asks
        // for 3.
        if (null != lastPageData)
            loadPage(lastPageData.getPageNum() + 1);
    }

    /**
     * 显示加载中界面
     */
    protected void showLoadingView() {
        // GONE, unlike INVISIBLE, frees the hidden views' layout space; all four views must be
        // assigned first.
        ptrListView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public interface PageData<T> {

    }

    /**
     * 加载请求
     */
    protected void loadPage(int pn) {

    }

    /**
     * 首次加载的页码
     */
    protected int getFirstPageNum() {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
