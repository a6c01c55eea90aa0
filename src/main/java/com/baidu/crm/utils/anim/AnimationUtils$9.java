package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the size and position of a view and makes it visible.
 */
class AnimationUtils$9 extends Animation {

    public View targetView;
    public int fromWidth;
    public int toWidth;
    public int fromHeight;
    public int toHeight;

    public int fromX;
    public int toX;

    public int fromY;
    public int toY;

    @Override
    public void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // Each value moves linearly, e.g. width 100 to 300 at time 0.5 gives 200.
        layoutParams.width = (int) ((toWidth - fromWidth) * interpolatedTime
                + fromWidth);
        layoutParams.height = (int) ((toHeight - fromHeight) * interpolatedTime
                + fromHeight);
        // setX and setY move the view through translation, so layout does not reset them. Width
        // and height changes still need the layout request below.
        targetView.setX((int) ((toX - fromX) * interpolatedTime
                + fromX));
        targetView.setY((int) ((toY - fromY) * interpolatedTime
                + fromY));
        targetView.requestLayout();
        if (targetView.getVisibility() != View.VISIBLE) {
            targetView.setVisibility(View.VISIBLE);
        }
    }
}
