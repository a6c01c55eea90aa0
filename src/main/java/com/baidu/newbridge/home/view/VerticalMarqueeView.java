/*
 * A ViewFlipper that turns through the Home notices. setViews replaces the children and starts
 * automatic flipping only when there are at least two. init sets the timing and the slide
 * animations once, in each constructor.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows the Home notices one at a time, each sliding up in turn after the next.
 */
public class VerticalMarqueeView extends ViewFlipper {
    /**
     * Milliseconds each notice stays on screen before the next one comes in.
     */
    private static final int INTERVAL = 3000;
    /**
     * Milliseconds each slide takes. This is well under the interval, so one slide ends before the
     * next begins.
     */
    private static final int DURATION = 400;

    public VerticalMarqueeView(Context context) {
        super(context);
        init();
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL);
        // The incoming view moves from one of its own heights below to its resting place.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(DURATION);
        // The outgoing view moves from its resting place to one of its own heights above, so the
        // two views move up together.
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the notices; more than one starts the turning, one or none stops it.
     */
    public void setViews(List<View> views) {
        // Flipping is stopped before the children are replaced, so it never runs over a half-built
        // list.
        stopFlipping();
        removeAllViews();
        if (views == null) {
            return;
        }
        for (View view : views) {
            // A view that already has a parent must be detached first, because addView throws for
            // a view that has a parent.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        // A single notice stays still, and no notices leave the view empty and stopped.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
