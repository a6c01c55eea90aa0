package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the top margin of a view and makes it visible.
 */
class AnimationUtils$3 extends Animation {

    public View targetView;
    public int fromTopMargin;
    public int toTopMargin;

    @Override
    public void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetView
                .getLayoutParams();
        // The top margin moves linearly between the two values, e.g. from 0 to 100 at time 0.5
        // gives 50. The int cast truncates.
        layoutParams.topMargin = (int) ((toTopMargin - fromTopMargin) * interpolatedTime
                + fromTopMargin);
        // Changing layout params alone does not re-measure the view, so layout is requested on
        // every frame.
        targetView.requestLayout();
        if (targetView.getVisibility() != View.VISIBLE) {
            targetView.setVisibility(View.VISIBLE);
        }
    }
}
