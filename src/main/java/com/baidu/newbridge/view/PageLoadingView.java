/*
 * Shows one of three state panels (loading, empty, error) inflated from one layout into this
 * frame, or hides the whole frame. Each show method makes this view visible and hides the other
 * two panels before showing its own, so at most one panel shows at a time. The empty and error
 * panels fall back to string resources when given null or empty text. Callers can attach a click
 * handler to the error panel and hide either panel's image.
 */
package com.baidu.newbridge.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;

/**
 * 页面加载状态共通类
 *
 */

public class PageLoadingView extends FrameLayout {

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private TextView mErrorText;

    private ImageView mErrorImage;
    private ImageView mEmptyImage;
    private TextView mEmptyText;

    public PageLoadingView(@NonNull Context context) {
        super(context);
        init();
    }

    public PageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout's views children of this frame, so the
        // findViewById lookups below find them. Every constructor runs this before any other
        // method can use the panel fields.
        LayoutInflater.from(getContext()).inflate(R.layout.view_data_empty_error_layout, this, true);
        mEmptyView = findViewById(R.id.empty_view);
        mLoadingView = findViewById(R.id.progress_view);
        mErrorView = findViewById(R.id.error_view);
        // Child views are looked up inside their own panel. The error text id comes from the
        // customui module's R rather than this app's.
        mErrorText = mErrorView.findViewById(com.baidu.topsaler.customui.R.id.load_data_error_text);
        mErrorImage = mErrorView.findViewById(R.id.error_img);
        mEmptyImage = mEmptyView.findViewById(R.id.iv_page_data_empty_bridge);
        mEmptyText = mEmptyView.findViewById(R.id.tv_page_data_empty_bridge);
    }

    /**
     * The listener is set on the whole error panel, so a tap anywhere on it fires, not just a tap
     * on its text or image.
     */
    public void setOnErrorViewClickListener(OnClickListener listener) {
        mErrorView.setOnClickListener(listener);
    }

    /**
     * Hidden images use GONE rather than INVISIBLE, so they take no space in the panel.
     */
    public void setErrorImageVisiable(boolean visiable) {
        if (visiable) {
            mErrorImage.setVisibility(VISIBLE);
        } else {
            mErrorImage.setVisibility(GONE);
        }
    }

    public void setEmptyImageVisiable(boolean visiable) {
        if (visiable) {
            mEmptyImage.setVisibility(VISIBLE);
        } else {
            mEmptyImage.setVisibility(GONE);
        }
    }

    /**
     * 显示加载动画
     */
    public void showLoadingView() {
        setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
    }

    /**
     * 展示数据加载失败页面
     *
     * @param str 错误信息String
     */
    public void showErrorView(String str) {
        setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
        // Null and empty strings both fall back to the server-error string resource, so
        // showErrorView() and showErrorView("") look the same.
        if (!TextUtils.isEmpty(str)) {
            mErrorText.setText(str);
        } else {
            mErrorText.setText(getResources().getString(com.baidu.topsaler.customui.R.string.page_data_loader_error_server));
        }
    }

    /**
     * 展示数据加载失败页面
     */
    public void showErrorView() {
        showErrorView(null);
    }

    /**
     * 展示数据为空加载页面
     *
     * @param str 空页面提示
     */
    public void showEmptyView(String str) {
        setVisibility(VISIBLE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mEmptyView.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(str) ) {
            mEmptyText.setText(getResources().getString(com.baidu.topsaler.customui.R.string.page_data_loader_empty));
        }else{
            mEmptyText.setText(str);
        }
    }

    /**
     * 展示数据为空加载页面
     */
    public void showEmptyView() {
        showEmptyView(null);
    }

    /**
     * 展示布局消失
     */
    public void setViewGone() {
        // The panels are reset as well as the frame, so a later setVisibility(VISIBLE) on this
        // view from outside shows none of them.
        setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
    }

}
