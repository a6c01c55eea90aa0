package com.baidu.newbridge.utils.anim;

import android.view.animation.Animation;

/**
 * 动画监听
 */

public abstract class AnimationListener {
    /**
     * Notifies the start of the animation.
     *
     * @param animation 动画对象
     */
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Notifies the end of the animation.
     *
     * @param animation 动画对象
     */
    public void onAnimationEnd(Animation animation) {
    }

    /**
     * Notifies the repetition of the animation.
     *
     * @param animation 动画对象
     */
    public void onAnimationRepeat(Animation animation) {
    }
}
