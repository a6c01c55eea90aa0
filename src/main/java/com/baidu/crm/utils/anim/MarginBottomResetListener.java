/*
 * Forwards each callback to listener when it is non-null, and on end, after forwarding, zeroes
 * view's bottom margin. It accepts any MarginLayoutParams, not only ConstraintLayout params, but
 * view must be set before the animation ends, and no layout is requested after the change.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 转发动画回调，动画结束后将底部外边距置零
 */
final class MarginBottomResetListener implements Animation.AnimationListener {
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
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = 0;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
