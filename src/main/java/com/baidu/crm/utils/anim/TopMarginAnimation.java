/*
 * Sets view's top margin on every frame, from toTopMargin at time 0 to fromTopMargin at time 1;
 * toTopMargin 0 and fromTopMargin 40 give 10 at time 0.25. It then requests layout and shows the
 * view. view must have MarginLayoutParams.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 改变视图顶部外边距的中间量执行动画
 */
final class TopMarginAnimation extends Animation {
    /**
     * 需改变外边距的视图
     */
    public View view;
    /**
     * 动画结束时的顶部外边距
     */
    public int fromTopMargin;
    /**
     * 动画开始时的顶部外边距
     */
    public int toTopMargin;

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation t) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin =
                (int) ((fromTopMargin - toTopMargin) * interpolatedTime + toTopMargin);
        view.requestLayout();
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
