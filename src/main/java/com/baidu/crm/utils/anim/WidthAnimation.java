/*
 * Sets view's layout width on every frame, from toWidth at time 0 to fromWidth at time 1; toWidth
 * 50 and fromWidth 250 give 150 at time 0.5. It then requests layout and makes the view visible.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class WidthAnimation extends Animation {
    /**
     * 需改变宽度的视图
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

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation t) {
        view.getLayoutParams().width =
                (int) ((fromWidth - toWidth) * interpolatedTime + toWidth);
        view.requestLayout();
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
