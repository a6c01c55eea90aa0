/*
 * Adapts the commonkit PageDataLoader to this app's look and refresh messages, leaving
 * getSearchTypeView to subclasses. setupViews runs the base setup, then setProgressView swaps in a
 * custom loading view and attaches BridgeLoadingLayout objects to the list and empty-view headers
 * and footers; setEmptyView installs the empty page, and the retry button is restyled.
 * pullStartTask reloads the first page and pullEndTask loads the page after mLastPageData. Both
 * write their outcome text into those layouts before completing the refresh and reporting to the
 * base class. The layout fields stay null until setProgressView finds matching layouts, so every
 * text setter checks them.
 */
package com.baidu.newbridge.view.pageloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.commonkit.ui.pagedataloader.PageDataLoader;
import com.baidu.commonkit.ui.pulltorefresh.CustomLoadingLayout;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.hybrid.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BridgePageDataLoader<T> extends PageDataLoader<T> {

    /**
     * Headers 1 and 2 go into the list's header layout and header loading view, and header 3 into
     * the empty view's header; footers 1 and 2 mirror headers 1 and 2 at the list's bottom.
     */
    private BridgeLoadingLayout loadingHeaderLayout1;
    private BridgeLoadingLayout loadingHeaderLayout2;
    private BridgeLoadingLayout loadingHeaderLayout3;
    private BridgeLoadingLayout loadingFooterLayout1;
    private BridgeLoadingLayout loadingFooterLayout2;

    private Context mContext;

    /**
     * When true, a successful refresh reports how many items arrived and a failure asks for a
     * reload; the one-argument constructor sets it to false.
     */
    private boolean isNews;
    /**
     * Null until setEmptyView runs, so setEmptyText does nothing before then.
     */
    private TextView emptyTextView;

    public BridgePageDataLoader(Context context) {
        super(context);
        this.mContext = context;
        this.isNews = false;
    }

    public BridgePageDataLoader(Context context, boolean isNews) {
        super(context);
        this.mContext = context;
        this.isNews = isNews;
    }

    /**
     * Looks up the retry button in the given root and, if it exists, applies the theme text color
     * and the rounded button background; the ids and color come from the hybrid R, the drawable
     * from the app's R.
     */
    private void changeColor(View root) {
        TextView tvRetry = root.findViewById(R.id.load_data_retry);
        if (tvRetry != null) {
            tvRetry.setTextColor(root.getContext().getResources().getColor(R.color.customer_theme_color));
            tvRetry.setBackgroundResource(com.baidu.crm.app.aipurchase.R.drawable.bg_selector_button_round_corner);
        }
    }

    /**
     * Returning true makes setEmptyView show the search-result empty image and text instead of the
     * layout's defaults.
     */
    public abstract boolean getSearchTypeView();

    @Override
    public boolean canPullEnd(PageData<T> lastPageData) {
        return true;
    }

    @Override
    public void pullEndTask() {
        // With no previous page there is nothing to continue from, so no request is made.
        if (mLastPageData != null) {
            // The next page is one past the last loaded page: if page 2 was loaded, page 3 is
            // requested.
            final int pageNum = mLastPageData.getPageNum() + 1;
            // When the last page said no more data follows, no request is made. The footers show
            // the bottom-reached text in fake-loading mode, and the base class receives a built,
            // successful, empty page carrying pageNum and no next page.
            if (!mLastPageData.hasNextPageData()) {
                setLoadingFooterText("到底了，没有更多内容了", false);
                if (loadingFooterLayout1 != null) {
                    loadingFooterLayout1.setFakeLoading(true);
                }
                if (loadingFooterLayout2 != null) {
                    loadingFooterLayout2.setFakeLoading(true);
                }
                mPtrListView.onRefreshComplete();
                onPullEndFinish(new PageData<T>() {
                    @Override
                    public List<T> getDataList() {
                        return new ArrayList<>();
                    }

                    @Override
                    public int getPageNum() {
                        return pageNum;
                    }

                    @Override
                    public boolean hasNextPageData() {
                        return false;
                    }

                    @Override
                    public boolean isSuccess() {
                        return true;
                    }
                }, null);

                return;
            }

            loadDataForResult(pageNum, new OnReturnResultListener() {
                @Override
                public void onReturnResult(PageData pageData,
                                           String errorMsg) {
                    if (pageData != null) {
                        // A null or empty list means the end was reached; a non-empty list clears
                        // the footer text and sets the scroll delay to 0 for the onRefreshComplete
                        // call below.
                        if (pageData.getDataList() == null || pageData.getDataList().size() == 0) {
                            setLoadingFooterText("到底了，没有更多内容了", false);
                        } else {
                            setLoadingFooterText("", false);
                            mPtrListView.setSmoothScrollDelay(0);
                        }
                    } else {
                        // A null page is treated as a failed load, and the footer asks for a
                        // reload.
                        setLoadingFooterText("加载失败，请重新加载", false);
                    }
                    mPtrListView.onRefreshComplete();
                    // Restores the 1000 ms delay after completion, so in the non-empty case the
                    // delay is 0 only while onRefreshComplete runs.
                    if (mPtrListView.getSmoothScrollDelay() == 0) {
                        mPtrListView.setSmoothScrollDelay(1000);
                    }
                    onPullEndFinish(pageData, errorMsg);
                }
            });
        }
    }


    @Override
    public void pullStartTask() {
        // Always reloads from the first page, then completes both the list refresh and the
        // empty-view refresh before handing the result to onPullStartFinish.
        loadDataForResult(getFirstPageNum(), new OnReturnResultListener() {
            @Override
            public void onReturnResult(PageData pageData,
                                       String errorMsg) {
                if (pageData != null) {
                    if (isNews) {
                        // Shows the count of returned items, counting a null list as 0; 12 items
                        // give "为您推荐12条更新".
                        setLoadingHeaderText("为您推荐" + (pageData.getDataList() == null ? 0 : pageData.getDataList().size()) + "条更新", true);
                    } else {
                        setLoadingHeaderText("刷新成功", true);
                    }

                } else {
                    if (isNews) {
                        setLoadingHeaderText("加载失败，请重新加载", false);
                    } else {
                        setLoadingHeaderText("刷新失败", false);
                    }
                }
                mPtrListView.onRefreshComplete();
                mPtrEmptyView.onRefreshComplete();
                onPullStartFinish(pageData, errorMsg);
            }
        });
    }

    public void setEmptyText(String emptyText) {
        if (emptyTextView != null) {
            emptyTextView.setText(emptyText);
        }

    }

    /**
     * 设置空页面的样式
     */
    public void setEmptyView() {
        View emptyView = View.inflate(mContext, R.layout.page_data_loader_empty_newbridge, null);
        ImageView imageView = emptyView.findViewById(R.id.iv_page_data_empty_bridge);
        emptyTextView = emptyView.findViewById(R.id.tv_page_data_empty_bridge);
        // Search-type pages replace the image and text with resources looked up by name; otherwise
        // the layout's own image and text stay.
        if (getSearchTypeView()) {
            imageView.setImageDrawable(ResourcesManager.getDrawableByName("page_data_loader_serach_result_empty"));
            emptyTextView.setText(ResourcesManager.getStringByName("page_data_loader_search_result_empty"));
        }
        mEmptyViewContainer.setLinearLayoutCustomView(emptyView);
    }


    /**
     * Sends the same text and flag to each footer layout that exists; before setProgressView
     * creates them, this does nothing.
     */
    public void setLoadingFooterText(String footerText, boolean loadError) {
        if (loadingFooterLayout1 != null) {
            loadingFooterLayout1.setCompleteText(footerText, loadError);
        }
        if (loadingFooterLayout2 != null) {
            loadingFooterLayout2.setCompleteText(footerText, loadError);
        }
    }

    /**
     * Works like the footer setter, but for all three header layouts.
     */
    public void setLoadingHeaderText(String headerText, boolean loadError) {
        if (loadingHeaderLayout1 != null) {
            loadingHeaderLayout1.setCompleteText(headerText, loadError);
        }
        if (loadingHeaderLayout2 != null) {
            loadingHeaderLayout2.setCompleteText(headerText, loadError);
        }
        if (loadingHeaderLayout3 != null) {
            loadingHeaderLayout3.setCompleteText(headerText, loadError);
        }
    }


    /**
     * 设置加载中视图及下拉刷新的头部、底部布局
     */
    public void setProgressView() {
        // Puts the custom loading layout into the base loading view's container and hides its
        // default progress bar and text.
        if (mLoadingView != null) {
            LinearLayout layout = mLoadingView.findViewById(R.id.ll_progressbar_custom_view_pagedata_loader);
            ProgressBar progressBar = mLoadingView.findViewById(R.id.progressbar_pagedata_loader);
            TextView text = mLoadingView.findViewById(R.id.tv_pagedata_loader);
            View root = View.inflate(mContext, R.layout.page_data_loader_loading_newbridge, null);
            layout.addView(root);
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        }

        // Only the header layout's type is checked, but the header loading view is cast too, so it
        // must also be a CustomLoadingLayout or the cast throws ClassCastException; the footer
        // pair below follows the same rule.
        if (mPtrListView != null && mPtrListView.getHeaderLayout() instanceof CustomLoadingLayout) {
            loadingHeaderLayout1 = new BridgeLoadingLayout(mContext);
            loadingHeaderLayout2 = new BridgeLoadingLayout(mContext);
            ((CustomLoadingLayout) mPtrListView.getHeaderLayout()).setCustomView(loadingHeaderLayout1);
            ((CustomLoadingLayout) mPtrListView.getHeaderLoadingView()).setCustomView(loadingHeaderLayout2);
        }

        if (mPtrListView != null && mPtrListView.getFooterLayout() instanceof CustomLoadingLayout) {
            // Footers use the two-argument constructor with false, unlike the headers.
            loadingFooterLayout1 = new BridgeLoadingLayout(mContext, false);
            loadingFooterLayout2 = new BridgeLoadingLayout(mContext, false);
            ((CustomLoadingLayout) mPtrListView.getFooterLayout()).setCustomView(loadingFooterLayout1);
            ((CustomLoadingLayout) mPtrListView.getFooterLoadingView()).setCustomView(loadingFooterLayout2);
        }

        if (mPtrEmptyView != null && mPtrEmptyView.getHeaderLayout() instanceof CustomLoadingLayout) {

            loadingHeaderLayout3 = new BridgeLoadingLayout(mContext);
            ((CustomLoadingLayout) mPtrEmptyView.getHeaderLayout()).setCustomView(loadingHeaderLayout3);


        }
    }


    @Override
    public void setupViews(View rootView) {
        // The base setup runs first; the steps after it read the loader's list, empty view,
        // loading view and empty-view container, then remove the list divider and restyle the
        // retry button.
        super.setupViews(rootView);
        setProgressView();
        setEmptyView();
        getListView().setDivider(null);
        changeColor(rootView);
    }


}
