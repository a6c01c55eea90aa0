/*
 * Base fragment that inflates getLayoutId() with ButterKnife binding and, once the activity
 * exists, runs the header, content and footer prepare hooks and then init and initEvent. It also
 * turns setUserVisibleHint calls into onFragmentFirstVisible and onFragmentVisibleChange
 * callbacks. mLayoutMain gates the two paths: hints that arrive before onActivityCreated are
 * ignored there and replayed from getUserVisibleHint. initVariable resets the visibility flags and
 * rootView in both onCreate and onDestroy, so a recreated instance fires its first-visible
 * callback again. One progress dialog at a time is held in mProgressDialog and is replaced by each
 * showDialog call.
 */
package com.baidu.newbridge.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.barouter.activity.BABaseFragment;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.PrepareView;
import com.baidu.crm.customui.swipemenulistview.SwipeMenuListView;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.contact.utils.IPopwindowUtils;
import com.baidu.newbridge.contact.utils.PopWindowUtilsIpml;

/**
 * fragment基础类
 */
public abstract class BaseFragment extends BABaseFragment implements PrepareView {

    public enum FragmentStytle {
        CROP_IMAGE_FRAGMENT
    }

    public IPopwindowUtils mIPopwindowUtils;
    private AlertDialog mProgressDialog;

    public View mLayoutMain;
    public Activity context;
    /**
     * True until the first-visible callback has run; cleared the first time a visible hint arrives
     * after the view exists.
     */
    private boolean isFirstVisible;
    private boolean isFragmentVisible;
    /**
     * Root view from the first onViewCreated; it is kept when the view is recreated and cleared
     * only by initVariable.
     */
    public View rootView;
    private boolean isReuseView;
    private Unbinder unbinder;
    public SwipeMenuListView mListView;

    /**
     * 初始化变量
     */
    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }

    /**
     * 取消加载页
     */
    public void dismissDialog() {
        // A dialog that exists but is not showing stays in the field; only a showing one is
        // dismissed and dropped.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgressDialog = null;
        }
    }

    /**
     * @return true为可见，false为不可见
     */
    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

        // getView() is non-null here once onCreateView has returned a view, and from then on it
        // lets setUserVisibleHint dispatch.
        mLayoutMain = getView();

        mIPopwindowUtils = new PopWindowUtilsIpml();

        prepareHeaderView();
        prepareContentView();
        prepareFooterView();


        init();
        initEvent();

        // Replays a hint set before the view existed. Example: a pager calls
        // setUserVisibleHint(true) before attach, which returns early; here getUserVisibleHint()
        // is still true, so first-visible and visible-change(true) fire once.
        if (mLayoutMain != null) {
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local shadows the rootView field, which is filled in onViewCreated instead.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initVariable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView for the layout being destroyed.
        unbinder.unbind();
    }

    /**
     * 复用视图时传入首次创建的根视图
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = view;
        }
        // With reuse on (the default), the base class gets the first root view even when a new one
        // was inflated; turning reuse off passes the current view.
        super.onViewCreated(isReuseView ? rootView : view, savedInstanceState);
    }


    /**
     * 分发Fragment可见性变化.
     *
     * @param isVisibleToUser Fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onActivityCreated nothing is dispatched; that method picks up the hint later.
        if (mLayoutMain == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        // Every true hint reports visible, even when already visible, so subclasses can see
        // repeated true callbacks.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // A false callback fires only on a visible-to-hidden change, so a false hint on a fragment
        // never shown stays silent.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    /**
     * Fragment第一次被加载
     */
    public void onFragmentFirstVisible() {
    }

    /**
     * Fragment是否可见
     *
     * @param isVisible 是否可见
     */
    public void onFragmentVisibleChange(boolean isVisible) {
    }


    public abstract void init();

    public abstract void initEvent();

    /**
     * 是否重复使用视图
     */

    public void reuseView(boolean reuseView) {
        isReuseView = reuseView;
    }

    /**
     * 设置状态栏明暗样式
     */
    public void setLightStatusBar(boolean lightStatusBar) {
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).setLightStatusBar(lightStatusBar);
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(int color) {
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).setStatusBarColor(color);
        }
    }

    /**
     * 显示加载对话框
     */
    public void showDialog(String msg, boolean cancelable) {
        // Any earlier dialog is dismissed and dropped first, so at most one is referenced.
        if (null != mProgressDialog) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgressDialog = null;
        }
        View v = View.inflate(mActivity, R.layout.page_data_loader_loading_progressbar, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        // Zero dim and a transparent window background leave only the inflated progress layout
        // visible over the page.
        mProgressDialog = builder.create();
        mProgressDialog.getWindow().setDimAmount(0.0f);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        try {
            // The custom view is set after show() because AlertDialog builds its own content when
            // first shown, which would replace a view set earlier; errors here are logged and
            // swallowed.
            mProgressDialog.show();
            mProgressDialog.getWindow().setContentView(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String msg) {
        showDialog(msg, true);
    }
}
