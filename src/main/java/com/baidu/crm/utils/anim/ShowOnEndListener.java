/*
 * Forwards each callback to listener when it is non-null, and once onAnimationEnd has been
 * forwarded makes view visible if it is not. Because visibility is checked after the forwarded
 * call, the view ends visible even if the listener hid it; view must be set before the animation
 * ends.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * 转发动画回调，动画结束后确保视图可见
 */
final class ShowOnEndListener implements Animation.AnimationListener {
    /**
     * 转发的监听器
     */
    public AnimationListener listener;
    /**
     * 动画结束后需可见的视图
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
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
