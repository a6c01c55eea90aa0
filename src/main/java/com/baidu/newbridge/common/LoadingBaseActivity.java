/*
 * Base activity that gives a page a title bar, a PageLoadingView and a content frame from
 * activity_base_loading, and switches between loading, empty, error and content states for
 * BaseLoadingView callers. init routes the title bar delegate to goBack, onRightClick and
 * onRightSecondaryClick and inflates getLayoutResId() into the frame. It then calls initActivity
 * and initData in that order and finally appends a questionnaire view. The error view's retry runs
 * initData again, so initData must tolerate repeated calls. The fragment given to showFragment is
 * remembered so that activity results reach it.
 */
package com.baidu.newbridge.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.mine.questionnaire.view.QuestionnaireView;

public abstract class LoadingBaseActivity extends BaseFragActivity implements BaseLoadingView {
    public View contentView;
    public BGATitleBar titleBar;
    public PageLoadingView loadingView;
    public FrameLayout contentFrame;
    /**
     * Last fragment passed to showFragment; the only one onActivityResult forwards to.
     */
    public Fragment fragment;


    /**
     * The word of the right-hand item, which onRightClick serves (选择, 编辑, 帮助, ...).
     */
    public void setTitle(String title) {
        titleBar.setRightText(title);
    }


    /**
     * The page title.
     */
    public void setSubtitle(String subtitle) {
        titleBar.setTitleText(subtitle);
    }

    public void setTitleMaxWidth(int dp) {
        titleBar.setTitleTextMaxWidth(dp);
    }

    public void addCloseButton() {
        // The close button acts like the back key, so an onBackPressed override handles it too.
        titleBar.addTextButton("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void addQuestionnaireView() {
        QuestionnaireView questionnaireView = new QuestionnaireView(this);
        // The questionnaire is looked up by the runtime subclass, not by LoadingBaseActivity.
        questionnaireView.loadQuestionnaire(this.getClass());
        contentFrame.addView(questionnaireView);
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

    public void goBack() {
        onBackPressed();
    }

    @Override
    public void closeActivity() {
        onBackPressed();
    }

    @Override
    public void dismissLoadDialog() {
        dismissDialog();
    }

    /**
     * @return titleCtv
     */
    public TextView getTitleCtv() {
        return titleBar.getTitleCtv();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_base_loading;
    }

    @Override
    public void init() {
        // May be null if the layout lacks this id; setContentBackground checks for that.
        contentView = findViewById(R.id.base_content_layout);
        titleBar = (BGATitleBar) findViewById(R.id.base_title_bar);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                goBack();
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
                onRightClick();
            }

            @Override
            public void onClickRightSecondaryCtv() {
                onRightSecondaryClick();
            }
        });

        loadingView = (PageLoadingView) findViewById(R.id.base_loading_view);
        loadingView.setOnErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats initData only, not initActivity.
                initData();
            }
        });
        contentFrame = (FrameLayout) findViewById(R.id.fragment_content);
        // 0 inflates nothing, leaving the frame for showFragment or the subclass to fill.
        if (getLayoutResId() != 0) {
            getLayoutInflater().inflate(getLayoutResId(), contentFrame, true);
        }
        // Subclass view setup runs first, then data loading, then the questionnaire; added last,
        // the questionnaire is drawn above earlier children of the frame.
        initActivity();
        initData();
        addQuestionnaireView();
    }

    /**
     * 重新设置titlebar位置
     */
    public void relocateTitleBar() {
        // Does nothing when the current layout has no base_frame_content container.
        FrameLayout layout = (FrameLayout) findViewById(R.id.base_frame_content);
        if (layout == null) {
            return;
        }
        ((ViewGroup) titleBar.getParent()).removeView(titleBar);
        layout.addView(titleBar);
        // With a translucent status bar the title bar extends under it: top padding equals the
        // status bar height, and the height grows by that amount, e.g. a 63 px status bar plus a
        // 126 px titlebar_height gives 189 px.
        if (translucentStateBar()) {
            int statusBarHeight = ViewUtils.getStatusBarHeight(this);
            titleBar.setPadding(0, statusBarHeight, 0, 0);
            titleBar.getLayoutParams().height = (int) (statusBarHeight + getResources()
                    .getDimension(com.baidu.hybrid.R.dimen.titlebar_height));
            titleBar.requestLayout();
        }
    }

    /**
     * 标题栏右侧按钮点击回调，子类按需覆写
     */
    public void onRightClick() {

    }

    /**
     * 标题栏右侧第二个按钮点击回调，子类按需覆写
     */
    public void onRightSecondaryClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when showFragment was never called or was only called with null.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setContentBackground(int resId) {
        if (contentView != null) {
            contentView.setBackgroundResource(resId);
        }
    }

    public void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        this.fragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add, not replace: each call stacks another fragment in the frame, while only the newest
        // is kept in the field.
        transaction.add(R.id.fragment_content, fragment);
        // Allowing state loss lets this run after onSaveInstanceState without throwing, but the
        // transaction may be absent after the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public abstract void initActivity();

    public abstract void initData();

    /**
     * 设置标题的背景
     */
    public void setTitleBarBackground(int resId) {
        titleBar.setBackgroundResource(resId);
    }

    /**
     * 设置加载视图的底部边距
     */
    public void setLoadingBottom(int bottomDp) {
        // The cast requires loadingView's parent to be a FrameLayout; bottomDp is converted to
        // pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingView
                .getLayoutParams();
        params.bottomMargin = ScreenUtil.dp2px(bottomDp);
        loadingView.requestLayout();
    }

    @Override
    public void setPageLoadingViewGone() {
        loadingView.hideAll();
        if (contentFrame != null) {
            contentFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadDialog() {
        showDialog(null);
    }


    @Override
    public void showPageLoadingView() {
        if (contentFrame != null) {
            // INVISIBLE keeps the frame's size in the layout while the loading view shows; only
            // setPageLoadingViewGone makes it visible again.
            contentFrame.setVisibility(View.INVISIBLE);
        }
        loadingView.showLoading();
    }

    @Override
    public void showPageErrorView() {
        showPageErrorView(null);
    }


    @Override
    public void showPageEmptyView(String msg) {
        if (contentFrame != null) {
            contentFrame.setVisibility(View.INVISIBLE);
        }
        loadingView.showEmptyMessage(msg);
    }

    @Override
    public void showPageEmptyView() {
        showPageEmptyView(null);

    }

    @Override
    public void showPageErrorView(String msg) {
        if (contentFrame != null) {
            contentFrame.setVisibility(View.INVISIBLE);
        }
        loadingView.showError(msg);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    public abstract int getLayoutResId();

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * The icons of the right-hand item, which onRightClick serves (the back item keeps its arrow).
     */
    public void setLeftIconRes(int resId) {
        titleBar.setRightIconResource(resId);
    }

    public void setLeftIcon(Drawable drawable, int widthDp, int heightDp) {
        titleBar.setRightIconDrawable(drawable, widthDp, heightDp);
    }

    public void setRightText(String text) {
        titleBar.setRightText(text);
    }

    /**
     * The icons of the second right-hand item, which onRightSecondaryClick serves; null hides it.
     */
    public void setRightIcon(Drawable drawable) {
        titleBar.setRightSecondaryIconDrawable(drawable);
    }

    public void setRightIconRes(int resId) {
        // Resolves the drawable through this activity's resources, so an unknown id throws.
        titleBar.setRightSecondaryIconDrawable(getResources().getDrawable(resId));
    }

}
