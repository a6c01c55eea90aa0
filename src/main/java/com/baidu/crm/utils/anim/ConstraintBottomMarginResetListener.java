/*
 * Forwards start, end and repeat callbacks to listener when it is non-null, and after the
 * forwarded onAnimationEnd sets view's bottom margin to 0. view must be set and have
 * ConstraintLayout.LayoutParams, or the cast on end fails. The listener still sees the old margin,
 * and no layout is requested after the change.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 转发动画回调，动画结束后将约束布局视图的底部外边距置零
 */
final class ConstraintBottomMarginResetListener implements Animation.AnimationListener {
    /**
     * 转发的监听器
     */
    public AnimationListener listener;
    /**
     * 需改变外边距的视图
     */
    public View view;

    @Override
    public void onAnimationStart(final Animation animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
        ((ConstraintLayout.LayoutParams) view.getLayoutParams()).bottomMargin = 0;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
