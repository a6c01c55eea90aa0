package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.animation.Animation;

class AnimationUtils$8 implements Animation.AnimationListener {
    public View targetView;

    public AnimationListener listener;

    @Override
    public void onAnimationStart(Animation animation) {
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
        // This runs after the listener's end callback, so the view ends visible whatever that
        // callback did.
        if (targetView.getVisibility() != View.VISIBLE) {
            targetView.setVisibility(View.VISIBLE);
        }
    }
}
