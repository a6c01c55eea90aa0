/*
 * Wraps a RefreashRecyclerView and a PageLoadingView into a paged list that fetches pages through
 * an IPageRecycleAdapter and switches between full-page loading, content, empty and error states.
 * loadPage is the single entry point: pull-to-refresh, load-more, error-page and footer taps,
 * reloadFirstPage and ReloadFirstPageTask all end there. It picks a loading indicator and sets
 * requesting, and its OnPageDataListener hands rows to applyPageData or routes to handleNoData or
 * showErrorView. currentPage, loadAll and requesting are shared state that gate loadNextPage.
 * Without setPageListAdapter, loadPage shows the empty state and stops, and bindAdapter builds the
 * adapter lazily from it on the first non-empty page.
 */
package com.baidu.crm.customui.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.crm.customui.add.AddFrameLayout;
import com.baidu.crm.customui.listview.OnListEventListener;
import com.baidu.crm.customui.listview.page.IPageModel;
import com.baidu.crm.customui.listview.page.OnListAdapterListener;
import com.baidu.crm.customui.listview.page.OnMaxSizeListener;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.OnPageShowStateListener;
import com.baidu.crm.customui.loading.PageLoadingConfig;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.customui.loading.ViewLoadingConfig;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.company.CompanyTask;

import java.util.ArrayList;
import java.util.List;

public class PageRecycleView extends AddFrameLayout {

    public RefreashRecyclerView listView;
    public PageLoadingView loadingView;
    public RecycleBaseAdapter adapter;


    /**
     * Rows passed to createAdapter when the adapter is first built. applyPageData clears it on
     * page 1 and fills it only while no adapter exists; after that, rows go through the adapter's
     * appendData or insertData.
     */
    public List<Object> items = new ArrayList<>();

    public String defaultNotMoreMsg = "到底了，没有更多内容了";
    public String emptyTitle;
    public String emptyMessage = "这里空空如也…";
    public String emptyButtonText;

    /**
     * Used only to turn the last visible position into a page number for pageChangeListener; the
     * default of 0 turns those callbacks off.
     */
    public int pageSize;
    /**
     * When false, loadNextPage does nothing, and a successful page hides the footer instead of
     * showing its loading state.
     */
    public boolean nextPage = true;
    /**
     * In appendTop mode, pull-to-refresh fetches currentPage + 1 and inserts its rows at position
     * 0 instead of reloading page 1. For example, with currentPage 2 a pull requests page 3 and
     * places it above the existing rows.
     */
    public boolean appendTop;
    public boolean showLoading = true;
    public boolean showError = true;
    public boolean showEmpty = true;
    public boolean showAllLoad = true;
    public boolean hidePageLoading;// 每次刷新只展示列表的假加载，不显示页面大loading
    public boolean syncPageFromModel = false;//是否使用返回实体的页码，用于返回实体中包含页码
    /**
     * Set by handleNoData and showNoMoreState once there is nothing more to fetch. It blocks
     * loadNextPage until a page-1 load clears it.
     */
    public boolean loadAll;
    /**
     * When true, content, empty and no-more handling leave list and loading-view visibility to the
     * caller; the loading and error display in loadPage and showErrorView still run.
     */
    public boolean controlByParent;
    public boolean scrollTopOnSuccess = true;

    /**
     * The page last requested. loadNextPage advances it before the request, and a failed load
     * without resetPage moves it back by one.
     */
    public int currentPage;
    public int totalPage;//总页码
    /**
     * True from the call to pageListAdapter.loadPage until its callback. loadNextPage returns
     * early while it is set, so load-more cannot start overlapping requests.
     */
    public boolean requesting = false;
    public OnMaxSizeListener maxSizeListener;
    public OnPageChangeListener pageChangeListener;
    public OnRefreshListener refreshListener;
    public View.OnClickListener onErrorClickListener;
    public OnListAdapterListener listAdapterListener;

    /**
     * Pending task that finishTask completes once with the outcome of the next load and then
     * drops.
     */
    public CompanyTask companyTask;
    /**
     * Also makes each load show the full-page loader whenever the list is empty or not visible,
     * even on pull-to-refresh.
     */
    public boolean notFirstLoadButShowError = false;
    /**
     * Set by setLocalData and cleared after every response. For the next response only, it stops
     * the list from jumping to the top, and on a page-1 failure it keeps the cached rows instead
     * of showing the error page.
     */
    public boolean hasLocalData;

    public IPageRecycleAdapter pageListAdapter;
    /**
     * A value of 0 means no limit. Otherwise, once the adapter holds this many items, next-page
     * loads stop before any request is made, and maxSizeListener is given the count.
     */
    public int maxListSize = 0;

    public PageRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PageRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 下拉刷新，默认刷新第一页
     */
    private void onPullRefresh() {
        if (appendTop) {
            currentPage += 1;
            loadPage(currentPage, false, true);
        } else {
            loadPage(1, true, true);
        }
        // The listener is told as soon as the request is issued, not when it completes.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 上拉加载更多数据，滑动最低部加载
     */
    private void loadMore() {
        // onLoadMore is sent even when loadNextPage skipped its request because one is running or
        // everything is loaded.
        loadNextPage();
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    private void finishRefresh() {
        listView.hideFooterLoading();
    }

    /**
     * Passing resetPage as true keeps a failure from moving currentPage back, as page-1 reloads
     * need. fromRefresh marks a pull-to-refresh: it suppresses the loading indicators and, in
     * appendTop mode, sends the rows to the top.
     */
    public void loadPage(final int page, boolean resetPage, final boolean fromRefresh) {
        if (page == 1) {
            // 从第一页开始加载，直接重置状态
            loadAll = false;
        } else if (maxListSize != 0 && adapter != null && adapter.getItemCount() >= maxListSize) {
            // 达到最大分页，直接结束加载
            finishTask(false, null);
            return;
        }
        // Set before the request, so a failed load is rolled back in onLoadFail.
        currentPage = page;
        // Without a data source nothing can be fetched, so the empty state is shown instead of the
        // list; requesting is never set on this path.
        if(pageListAdapter == null){
            //无法加载分页的兼容逻辑
            listView.setVisibility(INVISIBLE);
            showEmptyView();
            finishTask(false, null);
            return;
        }
        // A first, non-pull load with showLoading shows the full-page loader, or only the list's
        // own loading when hidePageLoading is set. A later page shows the list's loading, and a
        // pull shows neither.
        if (page == 1 && showLoading && !fromRefresh && !notFirstLoadButShowError) {
            // 第一页，没有下拉，没有错误状态需要显示页面loading
            if (hidePageLoading) {
                loadingView.hideAll();
                listView.showLoading();
                setVisibility(VISIBLE);
            } else {
                loadingView.showLoading();
                listView.hideFooterLoading();
                setVisibility(VISIBLE);
            }
        } else if (showLoading && !fromRefresh && !notFirstLoadButShowError) {
            listView.showLoading();
            setVisibility(VISIBLE);
        } else if (notFirstLoadButShowError) {
            if (adapter == null || adapter.getItemCount() == 0 || listView.getVisibility() != VISIBLE) {
                loadingView.showLoading();
                listView.hideFooterLoading();
                setVisibility(VISIBLE);
            } else {
                listView.hideFooterLoading();
            }
        } else {
            listView.hideFooterLoading();
        }
        requesting = true;
        pageListAdapter.loadPage(page, new OnPageDataListener() {
            @Override
            public void onLoadSuccess(IPageModel pageModel) {
                if (page == 1) {
                    listView.finishRefresh();
                } else {
                    listView.resetState();
                }
                requesting = false;
                // A null model is handled as a failure with code -1, which runs the whole fail
                // path below, including the page rollback.
                if (pageModel == null) {
                    onLoadFail(-1, "服务异常");
                    return;
                }
                // A page number from the model replaces currentPage only when it is non-zero and
                // syncPageFromModel is set.
                if (pageModel.getCurrentPage() != 0 && syncPageFromModel) {
                    currentPage = pageModel.getCurrentPage();
                }
                if (ListUtil.isEmpty(pageModel.getPageDataList())) {
                    handleNoData(page);
                } else {
                    showContent();
                    applyPageData(pageModel, page, fromRefresh);

                    // The first response after setLocalData leaves the scroll position where the
                    // cached rows put it.
                    if (page == 1 && !hasLocalData && scrollTopOnSuccess) {
                        listView.setSelection(0);
                    }
                    if (adapter != null) {
                        // This reads as (total known and reached) or (model reports all loaded).
                        // For example, a total of 45 with 45 items bound ends paging. A total of 0
                        // counts as unknown, so only isPageLoadAll can end paging then.
                        if (pageModel.getAllListCount() != 0 && pageModel.getAllListCount() <= adapter.getItemCount() || pageModel.isPageLoadAll()) {
                            //数据已全部加载
                            showNoMoreState(true);
                        } else if (nextPage) {
                            stopLoadMore();
                        } else {
                            listView.hideFooterLoading();
                        }
                    }
                }
                // Local data affects only the first response after setLocalData.
                hasLocalData = false;
                finishTask(true, null);
            }

            @Override
            public void onLoadFail(int errorCode, String... errorMsg) {
                if (page == 1) {
                    listView.finishRefresh();
                } else {
                    listView.resetState();
                }
                // For example, loadNextPage from page 2 sets currentPage to 3, and a failure puts
                // it back to 2, so the footer retry asks for page 3 again. reloadFirstPage passes
                // resetPage true, so currentPage stays 1.
                if (!resetPage && currentPage > 1) {
                    currentPage -= 1;// 加载失败，页码回退
                }
                requesting = false;
                // Error UI is skipped only when a page-1 load fails while cached local rows are
                // shown and error-page mode is off.
                if (!hasLocalData || page != 1 || notFirstLoadButShowError) {
                    showErrorView(page, errorMsg);
                }
                hasLocalData = false;
                // The pending task gets the first error message if one was given, otherwise the
                // default service-error text.
                finishTask(false, errorMsg != null && errorMsg.length > 0 ? errorMsg[0] : "服务异常");
            }
        });
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Does nothing once paging is turned off or everything is loaded. A running request also
        // blocks it, and it returns before currentPage changes.
        if (nextPage && !loadAll) {
            if (requesting) {
                return;
            }
            currentPage += 1;
            loadPage(currentPage, false, false);
        }
    }

    /**
     * A null companyTask makes this a no-op, and the task is dropped after use, so only the first
     * result after a task is assigned reaches it. Success calls load(); failure passes the message
     * to postResult().
     */
    public final void finishTask(boolean success, String message) {
        if (companyTask == null) {
            return;
        }
        if (success) {
            companyTask.load();
        } else {
            companyTask.postResult(message);
        }
        companyTask = null;
    }

    /**
     * Requires pageListAdapter to be set. If createAdapter returns null, nothing is attached and
     * adapter stays null, so the next non-empty page tries again.
     */
    public void bindAdapter() {
        adapter = pageListAdapter.createAdapter(items);
        if(adapter != null){
            adapter.setListener(new OnListAdapterListener() {
                @Override
                public void onBindView(Object obj, View view, int position) {
                    if (listAdapterListener != null) {
                        listAdapterListener.onBindView(obj, view, position);
                    }
                }
                @Override
                public void onDataChanged(List<?> list) {
                    // Every data change made through the adapter decides again between the empty
                    // placeholder and the list, before it is forwarded to listAdapterListener.
                    if (adapter.getCount() == 0) {
                        showEmptyView();
                    } else {
                        showContent();
                    }
                    if (listAdapterListener != null) {
                        listAdapterListener.onDataChanged(list);
                    }
                }
            });
            listView.setAdapter(adapter);
        }
    }

    /**
     * 将分页数据写入列表，没有adapter时先创建
     */
    public final void applyPageData(IPageModel pageModel, int page, boolean fromRefresh) {
        // Only the first bind reads items; once an adapter exists, rows are handed to it directly.
        if (page == 1) {
            items.clear();
        }
        if (adapter == null) {
            items.addAll(pageModel.getPageDataList());
            bindAdapter();
        } else {
            // Only a pull-to-refresh in appendTop mode prepends. Page-1 reloads, next pages and
            // local data all append.
            if (appendTop && fromRefresh) {
                adapter.insertData(pageModel.getPageDataList(), 0);
                if (scrollTopOnSuccess) {
                    listView.setSelection(0);
                }
            } else {
                adapter.appendData(pageModel.getPageDataList());
            }
        }

        // Checked after every applied page, so the listener fires again on each page once the
        // limit is reached.
        if (maxListSize != 0) {
            if (adapter.getCount() >= maxListSize && maxSizeListener != null) {
                maxSizeListener.onMaxSize(adapter.getCount());
            }
        }
    }

    /**
     * With showEmpty off, all overlays are hidden and only the list remains.
     */
    public void showEmptyView() {
        if (showEmpty) {
            loadingView.showEmptyWithButton(emptyTitle, emptyMessage, emptyButtonText);
        } else {
            loadingView.hideAll();
        }
    }

    /**
     * Any empty page marks everything as loaded. On page 1 the list is hidden behind the empty
     * placeholder, or, with showEmpty off, emptied but kept visible while showEmptyView just hides
     * the overlay. On later pages the footer shows the end-of-list message.
     */
    public final void handleNoData(int page) {
        loadAll = true;
        if (page == 1) {
            if (!controlByParent) {
                if (showEmpty) {
                    listView.setVisibility(INVISIBLE);
                } else {
                    if (adapter != null) {
                        adapter.clearData();
                        listView.setVisibility(VISIBLE);
                        listView.hideFooterLoading();
                    } else {
                        // No adapter exists yet because no non-empty page has arrived. Binding one
                        // lets the visible list show zero rows.
                        bindAdapter();
                        listView.setVisibility(VISIBLE);
                        listView.hideFooterLoading();
                    }
                }
                showEmptyView();
            }
        } else {
            if (!controlByParent) {
                showNoMore();
            }
        }
    }

    /**
     * On page 1 there are three outcomes. With hidePageLoading the error moves into the list
     * footer. With no rows, the list hides behind the error page. With rows, the list stays unless
     * error-page mode replaces it. Later pages always use the footer.
     */
    public final void showErrorView(int page, String... msg) {
        if (page == 1) {
            if (hidePageLoading) {
                listView.setVisibility(VISIBLE);
                loadingView.hideAll();
                //错误状态时，footer显示点击加载更多
                if (showError) {
                    // Tapping this footer goes to the list's error click listener set in
                    // createListView.
                    listView.showLoadingMessage("点击加载更多");
                }
            } else {
                if (adapter == null || adapter.getItemCount() == 0) {
                    // 首页重试时列表隐藏
                    listView.setVisibility(INVISIBLE);
                    if (showError || notFirstLoadButShowError) {
                        loadingView.showErrorMessages(msg);
                    }
                } else {
                    if (notFirstLoadButShowError) {
                        //隐藏列表，展示占位错误
                        loadingView.showErrorMessages(msg);
                        listView.setVisibility(GONE);
                    } else {
                        listView.setVisibility(VISIBLE);
                    }
                }
            }
        } else {
            loadingView.hideAll();
            if (showError) {
                listView.showLoadingMessage("点击加载更多");
            }
        }
    }

    public void stopLoadMore() {
        listView.showLoading();
    }

    public void showNoMore() {
        showNoMoreState(false);
    }

    /**
     * isScrollTopPullfinish matters only when showAllLoad is off. Then the footer loading is
     * hidden instead of showing the end message.
     */
    public void showNoMoreState(boolean isScrollTopPullfinish) {
        loadAll = true;
        if (!controlByParent) {
            loadingView.hideAll();
            if (showAllLoad) {
                listView.showEmptyMessage(defaultNotMoreMsg);
            } else {
                if (isScrollTopPullfinish) {
                    // Posted to the list's message queue, so it runs after the current callback
                    // returns.
                    listView.post(() -> finishRefresh());
                }
            }
        }
    }

    public void showContent() {
        if (!controlByParent) {
            listView.setVisibility(VISIBLE);
            loadingView.hideAll();
            if (showLoading) {
                listView.setFooterLoadingGone(false);
            } else {
                listView.hideFooterLoading();
            }
        }
        // The outer frame is made visible even when controlByParent skips everything else.
        setVisibility(VISIBLE);
    }

    /**
     * 强制刷新第一页
     */
    public void reloadFirstPage() {
        // resetPage true keeps currentPage at 1 if the reload fails. Because the load is not
        // marked as a refresh, the page-level loader can appear.
        loadPage(1, true, false);
    }

    public final View createLoadingView(Context context) {
        loadingView = new PageLoadingView(context);
        // A tap on the error page always retries page 1 first, then notifies onErrorClickListener.
        loadingView.setOnErrorViewClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
                if (onErrorClickListener != null) {
                    onErrorClickListener.onClick(v);
                }
            }
        });
        return loadingView;
    }

    public final View createListView(Context context) {
        listView = new RefreashRecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Pull-to-refresh starts off and needs setEnableRefresh; load-more starts on.
        listView.setEnableRefresh(false);
        listView.setEnableLoadMore(true);
        listView.setOnRefreshListener(() -> onPullRefresh());
        // A footer tap with no rows retries page 1; otherwise it retries the next page, which
        // after a failure is the same page that failed.
        listView.setOnErrorClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null || adapter.getItemCount() == 0) {
                    reloadFirstPage();
                } else {
                    loadNextPage();
                }
            }
        });
        listView.setOnLoadMoreListener(() -> loadMore());
        listView.setOnPageScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Reported only when the scroll state changes, not on every scroll step.
                if (manager != null && pageSize > 0) {
                    //当前可见的最后一项所在页
                    int page = manager.findLastVisibleItemPosition() / pageSize + 1;
                    if (page > totalPage) {
                        page = totalPage;
                    }
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageChanged(page, totalPage, newState);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return listView;
    }

    public void initViews(Context context) {
        // The list is added before the loading view, and both fill the frame.
        addChildInLayout(createListView(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addChildInLayout(createLoadingView(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public RefreashRecyclerView getListView() {
        return listView;
    }

    public OnRefreshListener getOnRefreshListener() {
        return refreshListener;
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

    public void setCustomerRefreshLottieRes(String lottieUrl) {
        if (listView != null) {
            listView.setLottieRes(lottieUrl);
        }
    }

    public void setDefaultNotMoreMsg(String defaultNotMoreMsg) {
        this.defaultNotMoreMsg = defaultNotMoreMsg;
    }

    public void setEnableRefresh(boolean enable) {
        listView.setEnableRefresh(enable);
    }

    public void setFinishDuration(int duration) {
        if (listView != null) {
            listView.setFinishDuration(duration);
        }
    }

    public void setHidePageLoading(boolean hidePageLoading) {
        this.hidePageLoading = hidePageLoading;
    }

    public void setLoadingImg(int resId) {
        loadingView.setLoadingImg(resId);
    }

    /**
     * Shows cached data as page 1 before any request and ignores null or empty models.
     * hasLocalData then shapes how the next response is shown.
     */
    public void setLocalData(IPageModel localModel) {
        if (localModel == null || ListUtil.isEmpty(localModel.getPageDataList())) {
            return;
        }
        hasLocalData = true;
        showContent();
        applyPageData(localModel, 1, false);
    }

    public void setMaxListSize(int maxListSize) {
        this.maxListSize = maxListSize;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
        // Turning paging off hides the footer right away rather than waiting for the next load.
        if (!nextPage) {
            listView.hideFooterLoading();
        }
    }

    /**
     * 出错时即使已有数据也展示错误页
     */
    public void setNotFirstLoadButShowError(boolean notFirstLoadButShowError) {
        this.notFirstLoadButShowError = notFirstLoadButShowError;
    }

    public void setOnErrorClickListener(OnClickListener errorClickListener) {
        this.onErrorClickListener = errorClickListener;
    }

    public void setOnListAdapterListener(OnListAdapterListener onListAdapterListener) {
        this.listAdapterListener = onListAdapterListener;
    }

    public void setOnListEventListener(OnListEventListener listEventListener) {
        if (listView == null) {
            return;
        }
        listView.setOnListEventListener(listEventListener);
    }

    public void setOnMaxSizeListener(OnMaxSizeListener maxSizeListener) {
        this.maxSizeListener = maxSizeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPageListAdapter(IPageRecycleAdapter pageListAdapter) {
        this.pageListAdapter = pageListAdapter;
    }

    public void setPageLoadingViewBg(int id) {
        loadingView.setBackgroundResource(id);
    }

    public void setPageLoadingViewConfig(PageLoadingConfig pageLoadingViewConfig) {
        loadingView.setCurrentConfig(pageLoadingViewConfig);
    }

    public void setPageShowStateListener(OnPageShowStateListener pageShowStateListener) {
        loadingView.setOnPageShowStateListener(pageShowStateListener);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setViewLoadStyle(int viewLoadStyle) {
        listView.setViewLoadStyle(viewLoadStyle);
    }

    public void setViewLoadingConfig(ViewLoadingConfig viewLoadingConfig) {
        listView.setCurrentConfig(viewLoadingConfig);
    }



    /**
     * Task whose execute() reloads page 1 of owner; owner must be assigned before it runs.
     */
    static class ReloadFirstPageTask extends CompanyTask {
        public PageRecycleView owner;

        @Override
        public void execute() {
            owner.reloadFirstPage();
        }
    }
}
