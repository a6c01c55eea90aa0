/*
 * Runs one 300 ms animation that first slides a header view up by its own height, using a negative
 * top margin, and then shrinks the content view's top margin to zero. A single custom Animation
 * rewrites both layout params on every frame. An Android animation listener forwards the start,
 * end and repeat events to the optional AnimationListener.
 */
package com.baidu.newbridge.utils.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 动画工具类
 */

public class AnimationUtils {

    /**
     * 动画移动效果：先把头部移出，再收起内容的上边距
     *
     * @param header   头部视图，需使用RelativeLayout.LayoutParams
     * @param content  内容视图，需使用ConstraintLayout.LayoutParams
     * @param listener 动画监听，可为空
     */
    public static void animate(final View header, final View content, final AnimationListener listener) {
        // Nothing animates if the header is missing, not yet measured (height 0) or has no layout
        // params, or if either view uses another layout params type, because applyTransformation
        // casts both without checking.
        if (header != null && header.getHeight() > 0 && header.getLayoutParams() != null) {
            if (!(header.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                return;
            }
            if (!(content.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                return;
            }
            final int height = header.getHeight();
            final int margin = ((ConstraintLayout.LayoutParams) content.getLayoutParams()).topMargin;
            // Share of the timeline spent moving the header, in proportion to the distance it
            // covers. Example: height 100 and margin 50 give a ratio of 0.667, so about 200 of the
            // 300 ms move the header and the rest closes the margin.
            final float ratio = height / (float) (height + margin);
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    int headTopMargin = -height;
                    int topMargin = 0;
                    if (interpolatedTime <= ratio) {
                        // The first phase scales time by 1/ratio so the header reaches -height
                        // exactly at ratio. At time 0.333 in the example, the header sits at
                        // -(0.333 × 100 × 1.5) = -50 while the content keeps its full margin.
                        headTopMargin = -(int) (interpolatedTime * height * (1f / ratio));
                        topMargin = margin;
                    } else {
                        // The second phase maps the rest of the timeline onto 0..1 and shrinks the
                        // margin linearly, while the header stays at the -height set above.
                        float realRatio = (interpolatedTime - ratio) / (1 - ratio);
                        topMargin = (int) (margin * (1 - realRatio));
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) header.getLayoutParams();
                    layoutParams.topMargin = headTopMargin;
                    // Margins only take effect after a new layout pass, so both views request one
                    // on every frame.
                    header.requestLayout();
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) content.getLayoutParams();
                    lp.topMargin = topMargin;
                    content.requestLayout();
                }
            };
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
            header.setAnimation(animation);
            header.startAnimation(animation);
        }
    }
}
