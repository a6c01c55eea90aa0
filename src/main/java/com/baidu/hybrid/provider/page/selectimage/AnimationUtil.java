/*
 * Property animations on a view that run only on Honeycomb or later; on older platforms both
 * methods start nothing.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public class AnimationUtil {

    /**
     * Spins the view a full turn every 600 ms, repeated Integer.MAX_VALUE times, and returns the
     * animator so the caller can cancel it; returns null on older platforms.
     */
    public static ObjectAnimator rotateAnimation(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[] {
                    0.0F, 360.0F
            });
            animator.setDuration(600);
            animator.setRepeatCount(Integer.MAX_VALUE);
            animator.start();
            return animator;
        }
        return null;
    }

    /**
     * Scales both axes together from 0 up to 1.2 and back to 1.0 over 500 ms; nothing is returned,
     * so it cannot be cancelled by the caller.
     */
    public static void scaleAnimation(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AnimatorSet anim = new AnimatorSet();
            ObjectAnimator s1 = ObjectAnimator
                    .ofFloat(view, "scaleX", new float[] {
                            0.0F, 1.2F, 1.0F
                    });
            ObjectAnimator s2 = ObjectAnimator
                    .ofFloat(view, "scaleY", new float[] {
                            0.0F, 1.2F, 1.0F
                    });
            anim.playTogether(s1, s2);
            anim.setDuration(500);
            anim.start();
        }
    }
}
