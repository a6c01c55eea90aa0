/*
 * Each frame writes the shrinking top margin into view's ConstraintLayout params, requests layout
 * and shows the view. Params of any other type fail the cast.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 将约束布局视图的顶部外边距从初始值逐渐变为零
 */
final class TopMarginFadeAnimation extends Animation {
    /**
     * 需改变外边距的视图
     */
    public View view;
    /**
     * 动画开始时的顶部外边距，动画结束时归零
     */
    public int targetMargin;

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation t) {
        // Linear from targetMargin down to 0: with 60, time 0.5 gives 30 and time 1 gives 0; the
        // int cast truncates toward zero.
        final int topMargin = (int) ((1 - interpolatedTime) * targetMargin);
        ((ConstraintLayout.LayoutParams) view.getLayoutParams()).topMargin = topMargin;
        view.requestLayout();
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
