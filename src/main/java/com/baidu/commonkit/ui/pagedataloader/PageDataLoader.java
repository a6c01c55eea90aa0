/*
 * Drives a paged list screen through four exclusive views: loading, error, empty and the
 * pull-to-refresh list. A subclass fetches pages in loadDataForResult and builds the adapter in
 * createListAdapter. loadTask (first load and retry), pullStartTask (pull from the top) and
 * pullEndTask (pull from the bottom) each request a page and pass the result to onLoadFinish,
 * onPullStartFinish or onPullEndFinish. mLastPageData keeps the last non-empty successful page,
 * and its number plus one is the next page requested. setupViews must run first, since every other
 * method uses the views it binds.
 */
package com.baidu.commonkit.ui.pagedataloader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonkit.R;
import com.baidu.commonkit.ui.pulltorefresh.PullToRefreshBase;
import com.baidu.commonkit.ui.pulltorefresh.view.PullToRefreshEmptyView;
import com.baidu.commonkit.ui.pulltorefresh.view.PullToRefreshListView;
import com.baidu.commonkit.util.NetworkUtil;
import com.baidu.commonkit.util.ToastUtil;
import com.baidu.commonkit.util.UIUtil;
import com.baidu.commonkit.util.ViewUtils;

import java.util.List;

public class PageDataLoader<T> implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private final Context mContext;
    protected View mLoadingView;
    private View mErrorView;
    private TextView mErrorViewText;
    public PullToRefreshListView mPtrListView;
    private ListView mListView;
    protected PullToRefreshEmptyView mPtrEmptyView;
    protected PullToRefreshEmptyView.EmptyViewContainer mEmptyViewContainer;

    /**
     * Set only by a successful page with at least one item; pullEndTask does nothing while it is
     * null.
     */
    protected PageData mLastPageData;

    public PageDataLoader(Context context) {
        mContext = context;
    }

    /**
     * The parent layout must contain every id looked up here; a missing one yields null from
     * findViewById and the next call on it throws.
     */
    public void setupViews(View parentView){
        mPtrListView = parentView.findViewById(R.id.ptr_list);
        mPtrListView.setOnRefreshListener(this);
        // BOTH allows refresh from the top and next-page loading from the bottom; the empty view
        // only allows the top pull, since an empty result has no next page.
        mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPtrListView.getRefreshableView();
        mListView.setOnItemClickListener(this);

        mPtrEmptyView = parentView.findViewById(R.id.ptr_empty_view);
        mEmptyViewContainer = mPtrEmptyView.getRefreshableView();
        mPtrEmptyView.setOnRefreshListener(this);
        mPtrEmptyView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mErrorView = parentView.findViewById(R.id.load_data_error_layout);
        mErrorViewText =  mErrorView.findViewById(R.id.load_data_error_text);
        mLoadingView = parentView.findViewById(R.id.loading_view);
        View retryView = parentView.findViewById(R.id.load_data_retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTask();
            }
        });
    }

    public void refresh(){
        mPtrListView.setRefreshing(false);
    }

    public ListView getListView() {
        return  mListView;
    }

    /**
     * Each of the four show methods makes exactly one view VISIBLE and the rest INVISIBLE, which
     * keeps their layout space; the hide and refresh-view methods below change one view only.
     */
    protected  void showEmptyView(){
        mPtrListView.setVisibility(View.INVISIBLE);
        mPtrEmptyView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    protected void showErrorView(){
        mPtrListView.setVisibility(View.INVISIBLE);
        mPtrEmptyView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    protected void showLoadingView(){
        mPtrListView.setVisibility(View.INVISIBLE);
        mPtrEmptyView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    protected void showDataView(){
        mPtrListView.setVisibility(View.VISIBLE);
        mPtrEmptyView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    protected void hideLoadingView(){
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    protected void hideErrorView(){
        mErrorView.setVisibility(View.INVISIBLE);
    }

    protected void showRefreshView(){
        mPtrListView.setVisibility(View.VISIBLE);
    }

    protected void hideRefreshView(){
        mPtrListView.setVisibility(View.INVISIBLE);
    }

    public void setErrorViewText(String text){
        // Null or empty text falls back to a fixed default message.
        if (TextUtils.isEmpty(text)){
            text = "服务异常";
        }
        mErrorViewText.setText(text);
    }

    @Override
    public void onPullStartToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a network nothing is requested: a toast is shown and both pull views leave the
        // refreshing state, whichever one was pulled.
        if (!NetworkUtil.isNetworkAvailable()){
            ToastUtil.showToastRes(R.string.page_data_loader_no_network_msg);
            UIUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mPtrListView.onRefreshComplete();
                    mPtrEmptyView.onRefreshComplete();
                }
            });
            return;
        }
        pullStartTask();
    }

    @Override
    public void onPullEndToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the list is reset, as the empty view is set to pull from the start only.
        if (!NetworkUtil.isNetworkAvailable()){
            ToastUtil.showToastRes(R.string.page_data_loader_no_network_msg);
            UIUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mPtrListView.onRefreshComplete();
                }
            });
            return;
        }
        pullEndTask();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void loadData() {
    }

    public PageData onLoadData(int pageNum) {
        return null;
    }

    /**
     * Subclass hook that fetches pageNum and reports through the listener; the base does nothing,
     * so loadTask would leave the loading view showing.
     */
    protected void loadDataForResult(int pageNum, OnReturnResultListener onReturnResultListener){};

    /**
     * 加载网络数据的结果返回的接口
     */
    public interface OnReturnResultListener<T> {
        void onReturnResult(PageData<T> pageData, String errorMsg);
    }

    /**
     * Decides whether the bottom pull stays enabled; called only with successful pages, so
     * pageData is never null here.
     */
    protected boolean canPullEnd(PageData<T> pageData){
      return   pageData.hasNextPageData();
    }

    /**
     * A null or failed page shows the error view, runs the error hook and sets the error text. A
     * successful page with a null or empty list shows the empty view. Otherwise the page is stored
     * and a new adapter replaces the old one, so the list restarts from this page.
     */
    protected void onLoadFinish(PageData<T> pageData, String errorMsg){
        if (pageData != null){
            if (pageData.isSuccess()){
                List<T> dataList = pageData.getDataList();
                if (dataList != null && dataList.size() > 0){
                    mLastPageData = pageData;
                    showDataView();
                    ArrayAdapter adapter = createListAdapter(mContext, pageData);
                    mListView.setAdapter(adapter);
                    // On the last page only the top pull remains, so no request beyond it is made.
                    if (!canPullEnd(pageData)){
                        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    showEmptyView();
                }
            } else {
                showErrorView();
                onLoadFinishError(pageData);
                setErrorViewText(errorMsg);
            }
        } else {
            showErrorView();
            onLoadFinishError(pageData);
            setErrorViewText(errorMsg);
        }
    }

    /**
     * Same as onLoadFinish, except that an empty page also limits both pull views to the top pull,
     * and a null page keeps whichever view is showing while still running the error hook.
     */
    protected void onPullStartFinish(PageData<T> pageData, String errorMsg){
        if (pageData != null){
            if (pageData.isSuccess()){
                List<T> dataList = pageData.getDataList();
                if (dataList != null && dataList.size() > 0){
                    mLastPageData = pageData;
                    showDataView();
                    ArrayAdapter adapter = createListAdapter(mContext, pageData);
                    if (!canPullEnd(pageData)){
                        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    mListView.setAdapter(adapter);

                }else {
                    mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mPtrEmptyView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    showEmptyView();
                }
            } else {
                showErrorView();
                onPullStartFinishError(pageData);
                setErrorViewText(errorMsg);
            }
        } else {
            onPullStartFinishError(pageData);
            setErrorViewText(errorMsg);
        }
    }

    /**
     * A non-empty page is appended to the current adapter instead of replacing it. A failed or
     * null page leaves the list and mode unchanged and only runs the error hook and sets the text,
     * with a timeout toast for null.
     */
    protected void onPullEndFinish(PageData<T> pageData, String errorMsg){
        if (pageData!= null){
            if (pageData.isSuccess()){
                List<T> dataList = pageData.getDataList();
                if (dataList != null && dataList.size() > 0){
                    mLastPageData = pageData;
                    // The cast needs the list's adapter to be the ArrayAdapter of T built by
                    // createListAdapter.
                    ArrayAdapter<T> adapter = (ArrayAdapter<T>) ViewUtils.getAdapter(mListView);
                    adapter.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    // When more pages remain the mode is left as it is.
                    if (!canPullEnd(pageData)){
                        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                onPullEndFinishError(pageData);
                setErrorViewText(errorMsg);
            }
        } else {
            ToastUtil.showToastRes(R.string.page_data_loader_network_time_out_msg);
            onPullEndFinishError(pageData);
            setErrorViewText(errorMsg);
        }
    }

    /**
     * Contract for one loaded page: getPageNum feeds the next-page request and hasNextPageData
     * feeds canPullEnd.
     */
    public interface PageData<T>{
        boolean isSuccess();
        List<T> getDataList();
        int getPageNum();
        boolean hasNextPageData();
    }

    /**
     * All three error hooks default to onLoadingError, so overriding that one covers every load
     * path.
     */
    protected void onLoadFinishError(PageData<T> pageData){
        onLoadingError(pageData);
    }

    protected void onPullStartFinishError(PageData<T> pageData){
        onLoadingError(pageData);
    }

    protected void onPullEndFinishError(PageData<T> pageData){
        onLoadingError(pageData);
    }

    protected void onLoadingError(PageData<T> pageData){

    }

    /**
     * Called for each first-page result with items; pull-from-end pages are appended to the
     * adapter it returns.
     */
    protected ArrayAdapter<T> createListAdapter(Context  context, PageData<T> pageData){
       return null;
    };

    /**
     * Used by both loadTask and pullStartTask, so a refresh always restarts from this page.
     */
    protected int getFirstPageNum(){
        return 1;
    }

    public void loadTask(){
        // The listener hides the loading view before handing the result on, so onLoadFinish only
        // has to pick the final view.
        showLoadingView();
        loadDataForResult(getFirstPageNum(), new OnReturnResultListener<T>() {
            @Override
            public void onReturnResult(PageData<T> pageData, String errorMsg) {
                hideLoadingView();
                onLoadFinish(pageData,errorMsg);
            }
        });
    }

    public void pullStartTask(){
        // No loading view here: the pull indicator shows progress, and both pull views are
        // completed because either may have started the refresh.
        loadDataForResult(getFirstPageNum(), new OnReturnResultListener<T>() {
            @Override
            public void onReturnResult(PageData<T> pageData, String errorMsg) {
                mPtrListView.onRefreshComplete();
                mPtrEmptyView.onRefreshComplete();
                onPullStartFinish(pageData,errorMsg);
            }
        });
    }

    public void pullEndTask(){
        // Ignored until a page has loaded; after page 3 this requests page 4.
        if (mLastPageData != null){
            loadDataForResult(mLastPageData.getPageNum()+1, new OnReturnResultListener<T>() {
                @Override
                public void onReturnResult(PageData<T> pageData, String errorMsg) {
                    mPtrListView.onRefreshComplete();
                    onPullEndFinish(pageData,errorMsg);
                }
            });
        }
    }

    /**
     * pageSize must not be zero. Example: 25 items with pageSize 10 give 25/10 = 2, plus 1 for the
     * remainder 5, so 3 pages; currentPage 2 returns true (3 <= 3) and currentPage 3 returns
     * false.
     */
    public static boolean hasNextPage (int maxCount, int pageSize,int currentPage){
        int nextPage = currentPage + 1;
        int countPage = maxCount / pageSize + (maxCount % pageSize == 0 ? 0 : 1);
        return nextPage <= countPage;
    }
}
