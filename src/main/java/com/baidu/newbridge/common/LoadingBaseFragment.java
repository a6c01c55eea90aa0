package com.baidu.newbridge.common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.hybrid.R;

/**
 * Fragment version of the loading page. The subclass layout is inflated into frame_content, and
 * init runs from onActivityCreated, after onViewCreated has set rootView.
 */
public abstract class LoadingBaseFragment extends BaseTabFragment implements BaseLoadingView {
    public FrameLayout contentFrame;
    public View contentView;
    public PageLoadingView loadingView;
    public BGATitleBar titleBar;


    public View findChildView(int id) {
        return contentView.findViewById(id);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }


    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void closeActivity() {
        mActivity.finish();
    }

    @Override
    public void dismissLoadDialog() {
        dismissDialog();
    }

    public abstract void loadData();


    @Override
    public Context getViewContext() {
        return mActivity;
    }


    @Override
    public int getLayoutId() {
        return com.baidu.crm.app.aipurchase.R.layout.fragment_base_loading;
    }

    public abstract int getLayoutResId();


    @Override
    public void init() {
        loadingView = (PageLoadingView) rootView.findViewById(R.id.loading_view);
        titleBar = (BGATitleBar) rootView.findViewById(com.baidu.crm.app.aipurchase.R.id.base_fragment_titlebar);
        loadingView.setOnErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view calls loadData again, so loadData must allow repeated
                // calls.
                loadData();
            }
        });
        contentFrame = (FrameLayout) rootView.findViewById(com.baidu.crm.app.aipurchase.R.id.frame_content);
        if (getLayoutResId() != 0) {
            getLayoutInflater().inflate(getLayoutResId(), contentFrame, true);
            // Index 1 assumes fragment_base_loading places exactly one child in frame_content
            // before the inflated layout. With getLayoutResId of 0, contentView stays null: the
            // show and hide methods skip it, but findChildView throws.
            contentView = contentFrame.getChildAt(1);
        }
        initFragment();
        loadData();
    }

    public abstract void initFragment();

    @Override
    public void setPageLoadingViewGone() {
        loadingView.hideAll();
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadDialog() {
        showDialog(null);
    }

    @Override
    public void showPageLoadingView() {
        // Only contentView is hidden, with GONE, while the frame itself stays visible.
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        loadingView.showLoading();
    }


    @Override
    public void showPageEmptyView(String msg) {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        loadingView.showEmptyMessage(msg);
    }

    @Override
    public void showPageErrorView(String msg) {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        loadingView.showError(msg);
    }

    @Override
    public void showPageErrorView() {
        showPageErrorView(null);
    }

    @Override
    public void showPageEmptyView() {
        showPageEmptyView(null);
    }

    @Override
    public void showPageErrorView() {
        showPageErrorView(null);
    }

}
