package com.baidu.crm.customui.layout.api;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.layout.listener.ScrollBoundaryDecider;

/**
 * 刷新内容视图
 */
public interface RefreshContent {

    /**
     * 获取内容视图
     *
     * @return 内容视图
     */
    @NonNull
    View getView();

    /**
     * 获取可滚动的视图
     *
     * @return 可滚动的视图
     */
    @NonNull
    View getScrollableView();

    /**
     * Receives the current spinner offset together with the header and footer translation view
     * ids.
     */
    void moveSpinner(int spinner, int headerTranslationViewId, int footerTranslationViewId);

    /**
     * 绑定刷新触发器
     *
     * @param refreshKernel 触发器
     * @param fixedHeaderView   不会被下拉位移的视图
     * @param fixedFooterView   不会被上拉位移的视图
     */
    void attachKernel(RefreshKernel refreshKernel, View fixedHeaderView, View fixedFooterView);

    /**
     * Turns scrolling of the content on or off.
     */
    void setEnableScroll(boolean enabled);

    /**
     * 将事件分发给内容
     *
     * @param event 事件
     */
    void dispatchTouchEvent(MotionEvent event);

    /**
     * 创建滚动动画的更新监听
     *
     * @param endValue The end position of the animation.
     */
    ValueAnimator.AnimatorUpdateListener createScrollAnimatorListener(final int endValue);

    /**
     * 内容是否可以滚动
     *
     * @return true/false
     */
    boolean isScrollableContent();

    /**
     * 是否支持加载更多
     *
     * @return 是否支持加载更多
     */
    boolean canLoadMore();

    /**
     * 设置 可滚动视图 边界判断器 用于嵌套
     *
     * @param boundary 边界判断器
     */
    void setScrollBoundaryDecider(ScrollBoundaryDecider boundary);
}
