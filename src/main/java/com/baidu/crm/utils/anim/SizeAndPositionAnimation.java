/*
 * Moves and resizes view on every frame, from the to values at time 0 to the from values at time
 * 1, matching the field docs: toWidth 100 and fromWidth 300 give width 200 at time 0.5. Width and
 * height go into layout params, and x and y go through setX and setY, all truncated to int. Layout
 * is then requested and the view made visible.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SizeAndPositionAnimation extends Animation {
    /**
     * 需改变尺寸和位置的视图
     */
    public View view;
    /**
     * 动画结束时的宽度
     */
    public int fromWidth;
    /**
     * 动画开始时的宽度
     */
    public int toWidth;
    /**
     * 动画结束时的高度
     */
    public int fromHeight;
    /**
     * 动画开始时的高度
     */
    public int toHeight;
    /**
     * 动画结束时的X轴坐标
     */
    public int fromX;
    /**
     * 动画开始时的X轴坐标
     */
    public int toX;
    /**
     * 动画结束时的Y轴坐标
     */
    public int fromY;
    /**
     * 动画开始时的Y轴坐标
     */
    public int toY;

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation t) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) ((fromWidth - toWidth) * interpolatedTime + toWidth);
        layoutParams.height = (int) ((fromHeight - toHeight) * interpolatedTime + toHeight);
        view.setX((int) ((fromX - toX) * interpolatedTime + toX));
        view.setY((int) ((fromY - toY) * interpolatedTime + toY));
        view.requestLayout();
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
