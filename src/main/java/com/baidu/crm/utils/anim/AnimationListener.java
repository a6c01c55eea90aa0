/*
 * Receives callbacks from this package's forwarding listeners; onAnimationEnd may receive null
 * when animateHeight has nothing to animate.
 */
package com.baidu.crm.utils.anim;

import android.view.animation.Animation;

/**
 * 动画回调抽象类，子类按需重写开始、结束、重复回调
 */
public abstract class AnimationListener {
    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
