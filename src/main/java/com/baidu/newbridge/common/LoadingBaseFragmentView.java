/*
 * Loading-page base built on BaseFastFragmentView: it lays out fragment_base_loading (getLayoutId
 * is final), inflates the subclass content into frame_content and toggles it against
 * PageLoadingView for the loading, empty and error states. initView routes the error view's retry
 * to requestData and appends the questionnaire view, then calls loadData followed by requestData.
 * Dialog calls go to the host activity's showDialog and dismissDialog, so the progress dialog
 * belongs to the activity.
 */
package com.baidu.newbridge.common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.barouter.fast.BaseFastFragmentView;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.hybrid.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.mine.questionnaire.view.QuestionnaireView;

public abstract class LoadingBaseFragmentView extends BaseFastFragmentView implements BaseLoadingView {
    public FrameLayout contentFrame;
    public View contentView;
    public PageLoadingView loadingView;
    public BGATitleBar titleBar;

    /**
     * final and looked up by the runtime subclass; appended after the content, the questionnaire
     * is the frame's last child.
     */
    public final void addQuestionnaireView() {
        QuestionnaireView questionnaireView = new QuestionnaireView(activity);
        questionnaireView.loadQuestionnaire(this.getClass());
        contentFrame.addView(questionnaireView);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }


    @Override
    public void closeActivity() {
        activity.finish();
    }

    @Override
    public void dismissLoadDialog() {
        activity.dismissDialog();
    }

    public abstract void loadData();


    @Override
    public Context getViewContext() {
        return activity;
    }


    @Override
    public final int getLayoutId() {
        return com.baidu.crm.app.aipurchase.R.layout.fragment_base_loading;
    }

    public abstract int getContentLayoutResId();


    @Override
    public void initView(BaseFragActivity baseFragActivity) {
        loadingView = findView(R.id.loading_view);
        titleBar = findView(com.baidu.crm.app.aipurchase.R.id.base_fragment_titlebar);
        loadingView.setOnErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view calls requestData(), not loadData directly.
                requestData();
            }
        });
        contentFrame = findView(com.baidu.crm.app.aipurchase.R.id.frame_content);
        if (getContentLayoutResId() != 0) {
            activity.getLayoutInflater().inflate(getContentLayoutResId(), contentFrame, true);
            // As in LoadingBaseFragment, the frame's second child is taken as the content root; a
            // layout id of 0 leaves contentView null.
            contentView = contentFrame.getChildAt(1);
        }
        addQuestionnaireView();
        // loadData runs only here; a retry repeats requestData alone.
        loadData();
        requestData();
    }

    /**
     * Fetches the page's data once its views are set up (after loadData) and again when the error
     * view is tapped; pages that fetch in loadData leave it empty.
     */
    public void requestData() {
    }

    @Override
    public void setPageLoadingViewGone() {
        loadingView.hideAll();
        // contentView is null when no content layout was given, and the loading view is still
        // hidden.
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadDialog() {
        activity.showDialog(null);
    }

    @Override
    public void showPageLoadingView() {
        if (contentView != null) {
            // GONE takes the content out of the layout while a state is shown.
            contentView.setVisibility(View.GONE);
        }
        loadingView.showLoading();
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

}
