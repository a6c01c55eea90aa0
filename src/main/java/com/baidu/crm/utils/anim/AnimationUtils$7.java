package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the width of a view and makes it visible.
 */
class AnimationUtils$7 extends Animation {

    public View targetView;
    public int fromWidth;
    public int toWidth;

    @Override
    public void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // Width moves linearly, e.g. from 0 to 200 at time 0.25 gives 50. Layout is requested each
        // frame.
        layoutParams.width = (int) ((toWidth - fromWidth) * interpolatedTime
                + fromWidth);
        targetView.requestLayout();
        // This check runs on every frame, so the view stays visible throughout.
        if (targetView.getVisibility() != View.VISIBLE) {
            targetView.setVisibility(View.VISIBLE);
        }
    }
}
