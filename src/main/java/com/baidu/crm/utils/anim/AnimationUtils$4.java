package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class AnimationUtils$4 implements Animation.AnimationListener {
    public View targetView;

    public AnimationListener listener;

    @Override
    public void onAnimationStart(Animation animation) {
        // The listener is optional; a null one is skipped.
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
        // This runs after the listener's own end callback. The cast throws ClassCastException
        // unless the parent gives MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetView
                .getLayoutParams();
        layoutParams.bottomMargin = 0;
    }
}
