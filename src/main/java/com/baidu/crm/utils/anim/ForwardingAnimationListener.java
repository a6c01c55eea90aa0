/*
 * Adapts Android's Animation.AnimationListener to the package's AnimationListener. Each callback
 * passes the same Animation on when listener is non-null and otherwise does nothing, so listener
 * may stay null.
 */
package com.baidu.crm.utils.anim;

import android.view.animation.Animation;

/**
 * 将动画回调转发给AnimationListener
 */
final class ForwardingAnimationListener implements Animation.AnimationListener {
    /**
     * 转发的监听器
     */
    public AnimationListener listener;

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
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
