/*
 * A pull-to-refresh container that pages data into a ScrollListView, with a PageLoadingView
 * stacked over it for full-page loading, empty and error states. loadPage is the one entry point:
 * retry, pull-to-refresh, setLoadMore and the list's scroll listener (through loadNextPage) all
 * call it. It asks the IPageListAdapter for a page and reacts in an OnPageDataListener callback.
 * Pages with rows go through renderPage, which binds the list adapter on first data and then
 * appends or prepends rows; empty pages go to handleSuccess and failures to showErrorState. The
 * fields currentPage, loading and loadAll gate further requests, and an optional loadTask is
 * completed once per finished load.
 */
package com.baidu.crm.customui.listview.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.layout.SmartRefreshLayout;
import com.baidu.crm.customui.layout.api.RefreshLayout;
import com.baidu.crm.customui.layout.header.CustomerRefreshFooter;
import com.baidu.crm.customui.layout.header.CustomerRefreshHead;
import com.baidu.crm.customui.layout.header.PageHeadConfig;
import com.baidu.crm.customui.layout.listener.OnRefreshListener;
import com.baidu.crm.customui.listview.OnListEventListener;
import com.baidu.crm.customui.listview.ScrollListView;
import com.baidu.crm.customui.loading.PageLoadingConfig;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.customui.loading.ViewLoadingConfig;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.company.CompanyTask;

import java.util.ArrayList;
import java.util.List;

public class PageListView extends SmartRefreshLayout {

    /**
     * Backing list handed to createAdapter in bindAdapter; renderPage clears it whenever page 1 is
     * rendered.
     */
    public List<Object> pageData = new ArrayList<>();
    public PageLoadingView loadingView;
    public ScrollListView listView;
    public BridgeBaseAdapter listAdapter;
    public IPageListAdapter pageListAdapter;
    public CustomerRefreshHead refreshHead;
    /**
     * Static, so setConfig affects every PageListView; it is applied whenever
     * setHeaderConfigEnabled(true) runs on any instance.
     */
    public static PageHeadConfig headConfig;
    public String emptyTitle;
    public String defaultNotMoreMsg = "到底了，没有更多内容了";
    public String emptyIcon;
    public String emptyDesc = "这里空空如也…";
    /**
     * One-shot task completed by finishTask and then dropped, so only the load that follows its
     * assignment reports to it.
     */
    public CompanyTask loadTask;
    /**
     * Last requested page, advanced before a request so the callback sees it; a failed non-retry
     * load rolls it back by one.
     */
    public int currentPage;
    //分页大小
    public int pageSize;
    public boolean nextPageEnabled = true;
    /**
     * Set once an empty page or the no-more condition is reached; it blocks loadNextPage until a
     * page-1 load resets it.
     */
    public boolean loadAll;
    public boolean showLoading = true;
    public boolean showError = true;
    public boolean showEmpty = true;
    public boolean showAllLoad = true;
    /**
     * True from the request until either callback runs; it stops loadNextPage and setLoadMore from
     * stacking requests.
     */
    public boolean loading = false;
    /**
     * When set, pull-to-refresh fetches the following page and renderPage inserts its rows at the
     * top instead of reloading page 1.
     */
    public boolean appendTop;
    /**
     * When set, handleSuccess, showNoMore and showContent leave the list and loading view alone,
     * so the parent decides what shows.
     */
    public boolean controlByParent;
    /**
     * Lets a non-zero page number from the server's model replace currentPage after success.
     */
    public boolean updateCurrentPage = false;
    public boolean scrollTopOnSuccess = true;
    public boolean scrollCurOnSuccess = false;
    /**
     * Marks rows shown by setLocalData, so a failing page-1 load keeps them instead of covering
     * them with the error view.
     */
    public boolean localDataShown;
    public boolean hidePageLoading = false;
    /**
     * Forces error handling through the full-page loading view even when rows are already shown,
     * and suppresses the ordinary loading indicators in loadPage.
     */
    public boolean notFirstLoadShowError = false;
    
    public View.OnClickListener errorClickListener;
    public OnListAdapterListener listAdapterListener;

    public PageListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void onListScroll() {
        loadNextPage();
    }

    public static void setConfig(PageHeadConfig aConfig) {
        headConfig = aConfig;
    }

    /**
     * Turns pull-to-refresh on or off; on, the header takes the shared headConfig.
     */
    public RefreshLayout setHeaderConfigEnabled(boolean aEnabled) {
        if (aEnabled && headConfig != null && refreshHead != null) {
            refreshHead.setGifRes(headConfig.refreshLottieRes, headConfig.pullLottieRes);
        }
        return super.setEnableRefresh(aEnabled);
    }

    public void addScrollHeader(View aHeader) {
        if (listView == null) {
            return;
        }
        listView.appendToFooter(aHeader);
    }

    public void addHeaderView(View aHeader) {
        if (listView == null) {
            return;
        }
        listView.addHeaderView(aHeader);
    }

    /**
     * True starts a page-1 load, shown like a pull-to-refresh and ignored while a load runs; false
     * only ends the load-more animation.
     */
    public void setLoadMore(boolean aLoadState) {
        if (aLoadState) {
            if (!loading) {
                loadPage(1, true, true);
            }
        } else {
            super.finishLoadMore();
        }
    }

    /**
     * Empties the bound adapter; does nothing before the first page has bound one.
     */
    public void notifyDataChanged() {
        if (listAdapter == null) {
            return;
        }
        listAdapter.clearData();
    }

    public void initView(Context aContext) {
        initRefreshLayout();
        // The list is added before loadingView, so the FrameLayout draws the loading view on top
        // of the list.
        FrameLayout mRootView = new FrameLayout(aContext);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //列表区域
        listView = new ScrollListView(aContext);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setSelector(getResources().getDrawable(R.color.transparent));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);
        listView.setListScrollListener(this::onListScroll);
        // The inline error in the list reloads page 1 while the list is empty, else continues with
        // the next page.
        listView.setOnErrorClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listAdapter == null || listAdapter.getCount() == 0) {
                    retry();
                } else {
                    loadNextPage();
                }
            }
        });
        mRootView.addView(listView);

        //加载及错误&空白状态
        loadingView = new PageLoadingView(aContext);
        LayoutParams loadParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(loadParam);
        // Full-page error view: reloads page 1 first, then lets the client react to the same
        // click.
        loadingView.setOnErrorViewClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
                if (errorClickListener != null) {
                    errorClickListener.onClick(view);
                }
            }
        });
        mRootView.addView(loadingView);
        setRefreshContent(mRootView);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public ScrollListView getListView() {
        return listView;
    }

    public int getPageLoadingState() {
        return loadingView.getLoadingState();
    }

    public PageLoadingConfig getPageLoadingViewConfig() {
        return loadingView.getCopyConfig();
    }

    public ViewLoadingConfig getViewLoadingConfig() {
        return listView.getCopyConfig();
    }

    /**
     * Starts with refresh and load-more both off; setHeaderConfigEnabled(true) is what turns
     * pulling on. The header is kept in refreshHead so later setters can reach it.
     */
    public final void initRefreshLayout() {
        setEnableRefresh(false);
        setEnableLoadMore(false);
        refreshHead = new CustomerRefreshHead(getContext(), null, 0);
        setRefreshHeader(refreshHead);
        setRefreshFooter(new CustomerRefreshFooter(getContext(), null, 0));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // In appendTop mode the pull fetches currentPage + 1 without retry semantics, so a
                // failure rolls the counter back; otherwise page 1 is reloaded.
                if (appendTop) {
                    currentPage = currentPage + 1;
                    loadPage(currentPage, false, true);
                } else {
                    loadPage(1, true, true);
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * aRetryPage true keeps currentPage on failure; aDataLoadState true means the refresh layout
     * already shows progress, so no loading view is raised.
     */
    public void loadPage(int aPage, boolean aRetryPage, boolean aDataLoadState) {
        if (aPage == 1) {
            loadAll = false;
        } else if (maxListSize != 0 && listAdapter != null && listAdapter.getCount() >= maxListSize) {
            finishTask(false, null);
            return;
        }
        currentPage = aPage;
        // Without a page adapter nothing can load, so the list is hidden, the empty state shown
        // and the task failed.
        if (pageListAdapter == null) {
            listView.setVisibility(View.INVISIBLE);
            showEmptyState();
            finishTask(false, null);
            return;
        }
        // First-load indicator: full-page loading, or the list's own footer loader when
        // hidePageLoading is set.
        if (aPage == 1 && showLoading && !aDataLoadState && !notFirstLoadShowError) {
            if (hidePageLoading) {
                loadingView.hideAll();
                listView.showLoading();
                setVisibility(VISIBLE);
            } else {
                loadingView.showLoading();
                listView.hideLoadingView();
                setVisibility(VISIBLE);
            }
        } else if (showLoading && !aDataLoadState && !notFirstLoadShowError) {
            listView.showLoading();
            setVisibility(VISIBLE);
        } else {
            // With notFirstLoadShowError, the full-page loader appears when the list is empty or
            // not visible; otherwise only the footer is hidden.
            if (notFirstLoadShowError) {
                if (listAdapter == null || listAdapter.getCount() == 0 || listView.getVisibility() != VISIBLE) {
                    loadingView.showLoading();
                    listView.hideLoadingView();
                    setVisibility(VISIBLE);
                } else {
                    listView.hideLoadingView();
                }
            } else {
                listView.hideLoadingView();
            }
        }
        loading = true;
        pageListAdapter.loadPage(currentPage, new OnPageDataListener() {
            @Override
            public void onLoadSuccess(IPageModel model) {
                finishRefresh();
                loading = false;
                // A null model goes through onLoadFail on this same callback, so the page rollback
                // below also applies.
                if (model == null) {
                    onLoadFail(-1, "服务异常");
                    return;
                }
                // Only adopted when updateCurrentPage is set, so the server's page numbering can
                // override the local counter.
                if (model.getCurrentPage() != 0 && updateCurrentPage) {
                    currentPage = model.getCurrentPage();
                }
                // No rows means the end of data (or an empty list on page 1), handled in
                // handleSuccess.
                if (ListUtil.isEmpty(model.getPageDataList())) {
                    handleSuccess(aPage);
                } else {
                    showContent();
                    renderPage(model, aPage, aDataLoadState);
                    if (aPage == 1 && !localDataShown && scrollTopOnSuccess) {
                        listView.setSelection(0);
                    }
                    if (listAdapter != null) {
                        // Stops paging when the reported total is reached or the server flags the
                        // last page. Example: total 45, adapter now holds 45, so showNoMore runs.
                        if (model.getAllListCount() != 0 && model.getAllListCount() <= listAdapter.getCount() || model.isPageLoadAll()) {
                            showNoMore();
                        } else if (pageSize != 0 && listAdapter.getCount() < pageSize) {
                            showNoMore();
                        }
                    }
                }
                // Local data counts only until the first server answer replaces it.
                localDataShown = false;
                finishTask(true, null);
            }

            @Override
            public void onLoadFail(int errorKind, String... msgs) {
                finishRefresh();
                // Undo the increment done by loadNextPage or appendTop refresh, so the same page
                // is asked for again. Example: page 3 shown, next-page request for 4 fails,
                // counter returns to 3.
                if (!aRetryPage && currentPage > 1) {
                    currentPage = currentPage - 1;
                }
                loading = false;
                // A failed page-1 load over local data stays silent unless notFirstLoadShowError
                // asks for the error.
                if (!localDataShown || aPage != 1 || notFirstLoadShowError) {
                    showErrorState(aPage, msgs);
                }
                localDataShown = false;
                String error = msgs != null && msgs.length > 0 ? msgs[0] : "服务异常";
                finishTask(false, error);
            }
        });
    }

    /**
     * Called from the list's scroll listener and the inline error click; increments the page
     * first, then loads without retry semantics.
     */
    public void loadNextPage() {
        if (nextPageEnabled && !loadAll && !loading) {
            currentPage = currentPage + 1;
            loadPage(currentPage, false, false);
        }
    }

    /**
     * Success calls load() on the task, failure posts the message; clearing the field makes later
     * calls no-ops.
     */
    public final void finishTask(boolean success, String errorMsg) {
        if (loadTask == null) {
            return;
        }
        if (success) {
            loadTask.load();
        } else {
            loadTask.postResult(errorMsg);
        }
        loadTask = null;
    }


    public void bindAdapter() {
        // Called from renderPage or handleSuccess; needs pageListAdapter set, which loadPage
        // checks first.
        listAdapter = pageListAdapter.createAdapter(pageData);
        if (listAdapter != null) {
            listAdapter.setOnListAdapterListener(new OnListAdapterListener() {
                @Override
                public void onBindView(Object data, View view, int position) {
                    if (listAdapterListener != null) {
                        listAdapterListener.onBindView(data, view, position);
                    }
                }

                @Override
                public void onDataChanged(List<?> list) {
                    // Every data change toggles between the empty state and the list, so edits
                    // made straight on the adapter keep the views consistent.
                    if (listAdapter.getCount() == 0) {
                        showEmptyState();
                    } else {
                        showContent();
                    }
                    if (listAdapterListener != null) {
                        listAdapterListener.onDataChanged(list);
                    }
                }
            });
            listView.setAdapter(listAdapter);
        }
    }

    public final void renderPage(IPageModel pageModel, int aPage, boolean aRefreshState) {
        if (aPage == 1) {
            // Page 1 replaces content, so the shared backing list is emptied before new rows are
            // added.
            pageData.clear();
        }
        // First rows bind the adapter with pageData already filled; later pages go through the
        // adapter's own insert or append.
        if (listAdapter == null) {
            pageData.addAll(pageModel.getPageDataList());
            bindAdapter();
        } else {
            if (appendTop && aRefreshState) {
                listAdapter.insertData(pageModel.getPageDataList(), 0);
                if (scrollTopOnSuccess) {
                    listView.setSelection(0);
                }
            } else {
                // Remembers the first visible row and its pixel offset, so scrollCurOnSuccess can
                // keep the view still while rows are appended.
                int anchorPosition = 0;
                int anchorTop = 0;
                if (scrollCurOnSuccess && listView.getChildCount() > 0) {
                    anchorPosition = listView.getFirstVisiblePosition();
                    View anchorChild = listView.getChildAt(0);
                    if (anchorChild != null) {
                        anchorTop = anchorChild.getTop();
                    }
                }
                listAdapter.appendData(pageModel.getPageDataList());

                if (scrollCurOnSuccess && listAdapter.getCount() > 0 && anchorPosition < listAdapter.getCount()) {
                    int finalAnchorPosition = anchorPosition;
                    int finalAnchorTop = anchorTop;
                    // Restores the position just before the next draw, after the appended rows are
                    // laid out; the listener removes itself, so it runs once, and returning false
                    // cancels that frame so the shifted one is not shown.
                    listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            listView.getViewTreeObserver().removeOnPreDrawListener(this);
                            try {
                                listView.setSelectionFromTop(finalAnchorPosition, finalAnchorTop);
                            } catch (Exception ignored) {
                            }
                            return false;
                        }
                    });
                }
            }
        }
        // Tells the client once the list holds maxListSize rows or more; loadPage then refuses
        // later pages.
        if (maxListSize != 0 && listAdapter.getCount() >= maxListSize && maxSizeListener != null) {
            maxSizeListener.onMaxSize(listAdapter.getCount());
        }
    }

    public void setEmptyText(String aTitle, String aContent) {
        emptyTitle = aTitle;
        emptyDesc = aContent;
    }

    public void setLoadingSize(int width, int height, int gravity) {
        loadingView.setEmptyParams(width, height, gravity);
    }

    /**
     * With showEmpty off, the loading view is simply cleared and nothing marks the empty list.
     */
    public void showEmptyState() {
        if (showEmpty) {
            loadingView.showEmptyWithButton(emptyTitle, emptyDesc, emptyIcon);
        } else {
            loadingView.hideAll();
        }
    }

    /**
     * Runs when a page came back without rows; loadAll is set even under controlByParent.
     */
    public final void handleSuccess(int aPage) {
        loadAll = true;
        if (aPage == 1) {
            if (controlByParent) {
                return;
            }
            // showEmpty hides the cleared list behind the empty view; otherwise the list stays
            // visible, bound if needed, with no footer.
            if (showEmpty) {
                if (listAdapter != null) {
                    listAdapter.clearData();
                }
                listView.setVisibility(View.INVISIBLE);
            } else {
                if (listAdapter != null) {
                    listAdapter.clearData();
                    listView.setVisibility(VISIBLE);
                    listView.hideLoadingView();
                } else {
                    bindAdapter();
                    listView.setVisibility(VISIBLE);
                    listView.hideLoadingView();
                }
            }
            showEmptyState();
        } else {
            if (controlByParent) {
                return;
            }
            showNoMore();
        }

    }

    /**
     * Page-1 errors use the full-page view unless hidePageLoading or existing rows say otherwise;
     * later pages show a tappable inline message in the list.
     */
    public final void showErrorState(int aPage, String... aMessages) {
        if (aPage == 1) {
            if (hidePageLoading) {
                listView.setVisibility(VISIBLE);
                loadingView.hideAll();
                if (showError) {
                    listView.showErrorMessage("点击加载更多");
                }
            } else {
                // An empty list is hidden so the full-page error shows; with rows,
                // notFirstLoadShowError replaces them with the error, else they stay visible.
                if (listAdapter == null || listAdapter.getCount() == 0) {
                    listView.setVisibility(View.INVISIBLE);
                    if (showError || notFirstLoadShowError) {
                        loadingView.showErrorMessages(aMessages);
                    }
                } else {
                    if (notFirstLoadShowError) {
                        loadingView.showErrorMessages(aMessages);
                        listView.setVisibility(GONE);
                    } else {
                        listView.setVisibility(VISIBLE);
                    }
                }
            }
        } else {
            loadingView.hideAll();
            if (showError) {
                listView.showErrorMessage("点击加载更多");
            }
        }
    }

    /**
     * Marks the end of data even under controlByParent; showAllLoad chooses the end message or a
     * bare footer.
     */
    public void showNoMore() {
        loadAll = true;
        if (this.controlByParent) {
            return;
        }
        loadingView.hideAll();
        if (showAllLoad) {
            listView.showNoDataMessage(defaultNotMoreMsg);
        } else {
            listView.hideLoadingView();
        }
    }

    /**
     * controlByParent leaves the child views alone, but this container is still made visible.
     */
    public void showContent() {
        if (!this.controlByParent) {
            listView.setVisibility(VISIBLE);
            loadingView.hideAll();
            if (showLoading) {
                listView.refreshLoadStyle();
            } else {
                listView.hideLoadingView();
            }
        }
        setVisibility(VISIBLE);
    }

    public void retry() {
        loadPage(1, true, false);
    }

    public void setAppendTop(boolean appendTop) {
        this.appendTop = appendTop;
    }

    public void setControlByParent(boolean controlByParent) {
        this.controlByParent = controlByParent;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setCustomEmptyView(View customEmptyView) {
        loadingView.setCustomEmptyView(customEmptyView);
    }

    public void setCustomerRefreshLottieRes(String defaultLottieRes) {
        if (refreshHead == null) {
            return;
        }
        refreshHead.setLottieRes(defaultLottieRes);
    }

    public void setDefaultNotMoreMsg(String defaultNotMoreMsg) {
        this.defaultNotMoreMsg = defaultNotMoreMsg;
    }

    public void setFinishDuration(int aMilliseconds) {
        if (refreshHead != null) {
            refreshHead.setFinishDuration(aMilliseconds);
        }
    }

    public void setHidePageLoading(boolean hidePageLoading) {
        this.hidePageLoading = hidePageLoading;
    }

    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    public void setLoadingImg(int imgRes) {
        loadingView.setLoadingImg(imgRes);
    }

    /**
     * Shows cached rows as page 1 before a network load; null or empty models are ignored. The
     * flag set here keeps a later page-1 error from covering them and skips the scroll-to-top on
     * success.
     */
    public void setLocalData(IPageModel aPageModel) {
        if (aPageModel == null || ListUtil.isEmpty(aPageModel.getPageDataList())) {
            return;
        }
        localDataShown = true;
        showContent();
        renderPage(aPageModel, 1, false);
    }

    /**
     * 0 means no cap; checked by loadPage and renderPage.
     */
    public int maxListSize = 0;

    public OnMaxSizeListener maxSizeListener;

    public void setMaxListSize(int aSize) {
        this.maxListSize = aSize;
    }

    /**
     * Turning paging off also hides the list's footer loader.
     */
    public void setNextPage(boolean nextPageEnabled) {
        this.nextPageEnabled = nextPageEnabled;
        if (!nextPageEnabled) {
            listView.hideLoadingView();
        }
    }

    public void setNotFirstLoadButShowError(boolean notFirstLoadShowError) {
        this.notFirstLoadShowError = notFirstLoadShowError;
    }

    public void setOnErrorClickListener(View.OnClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    public void setOnListAdapterListener(OnListAdapterListener listener) {
        this.listAdapterListener = listener;
    }

    public void setOnListEventListener(OnListEventListener listener) {
        if (listView == null) {
            return;
        }
        listView.setOnListEventListener(listener);
    }

    public void setOnMaxSizeListener(OnMaxSizeListener aListener) {
        this.maxSizeListener = aListener;
    }

    public void setPageListAdapter(IPageListAdapter pageListAdapter) {
        this.pageListAdapter = pageListAdapter;
    }

    public void setPageLoadingViewBg(int color) {
        loadingView.setBackgroundResource(color);
    }

    public void setPageLoadingViewConfig(PageLoadingConfig config) {
        loadingView.setCurrentConfig(config);
    }

    public void setPageShowStateListener(OnPageShowStateListener aShowStateListener) {
        loadingView.setOnPageShowStateListener(aShowStateListener);
    }

    public void setPageSize(int aSize) {
        this.pageSize = aSize;
    }

    public void setScrollCurOnSuccess(boolean scrollCurOnSuccess) {
        this.scrollCurOnSuccess = scrollCurOnSuccess;
    }

    public void setScrollTopOnSuccess(boolean scrollTopOnSuccess) {
        this.scrollTopOnSuccess = scrollTopOnSuccess;
    }

    public void setShowAllLoad(boolean showAllLoad) {
        this.showAllLoad = showAllLoad;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setViewLoadStyle(int style) {
        listView.setViewLoadStyle(style);
    }

    public void setViewLoadingConfig(ViewLoadingConfig viewLoadingConfig) {
        listView.setCurrentConfig(viewLoadingConfig);
    }

    /**
     * Task form of a page-1 reload; pageListView must be set before execute runs.
     */
    static class RetryTask extends CompanyTask {
        public PageListView pageListView;

        @Override
        public void execute() {
            pageListView.retry();
        }

    }
}
