/*
 * Helpers that animate view layout by writing layout params on every frame and requesting layout.
 * animateHeight and animateSlideMargin build an Animation, wrap the caller's AnimationListener in
 * an Android listener that forwards only when it is non-null, and start it on the view. The nested
 * animations read their inputs from public fields, which must be set before they run, and move
 * linearly from the from value at time 0 to the to value at time 1. The nested listeners forward
 * callbacks and then adjust the view when the animation ends.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

public class AnimationUtils {
    /**
     * Plays an XML animation resource with no listener attached.
     */
    public static void startResourceAnimation(final View view, final int animationId) {
        startResourceAnimationWithListener(view, animationId, null);
    }

    /**
     * loadAnimation inflates the resource with the view's context; the listener is passed through
     * unchanged, null included.
     */
    public static void startResourceAnimationWithListener(
            final View view,
            final int animationId,
            final Animation.AnimationListener listener) {
        final Animation animation = android.view.animation.AnimationUtils.loadAnimation(
                view.getContext(),
                animationId
        );
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Changes the view's layout height linearly over 300 ms from fromHeight to toHeight and leaves
     * the view visible.
     */
    public static void animateHeight(final View view, final int fromHeight, final int toHeight,
                                     final AnimationListener listener) {
        // With no view or no layout params there is nothing to size, so the view, if any, is just
        // shown and onAnimationEnd(null) is called at once, which lets the caller's end logic
        // still run.
        if (view == null || view.getLayoutParams() == null) {
            if (view != null && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
        } else {

            Animation animation = new Animation() {

                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    // Going from 0 to 200, time 0.25 gives (200 - 0) * 0.25 + 0 = 50.
                    view.getLayoutParams().height = (int) ((toHeight - fromHeight) * interpolatedTime + fromHeight);
                    view.requestLayout();
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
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
                    // Visibility is checked after the caller's callback, so the view ends visible
                    // even if that callback hid it.
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
            // The start height is applied and the view shown before starting, so frames drawn
            // before the first transformation already use fromHeight.
            view.getLayoutParams().height = fromHeight;
            view.requestLayout();
            view.setVisibility(View.VISIBLE);
            view.setAnimation(animation);
            view.startAnimation(animation);
        }
    }

    /**
     * 以负的顶部外边距收起视图，随后将跟随视图的顶部外边距逐渐归零
     */
    public static void animateSlideMargin(final View collapsingView, final View followingView,
                                          final AnimationListener listener) {
        // Nothing happens, and the listener is not called, when the collapsing view is null, has
        // height 0, lacks margin params, or when followingView's params are not ConstraintLayout
        // params.
        if (collapsingView != null && collapsingView.getHeight() > 0 && collapsingView.getLayoutParams() != null) {
            if (!(collapsingView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                return;
            }
            if (!(followingView.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                return;
            }
            // ratio is the share of the total travel (collapsing height plus the follower's top
            // margin) spent on the first phase, so both phases of the 300 ms move at the same
            // speed.
            final int height = collapsingView.getHeight();
            final int topMargin = ((ConstraintLayout.LayoutParams) followingView.getLayoutParams()).topMargin;
            final float ratio = (float) height / (height + topMargin);

            Animation animation = new Animation() {

                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    final int margin;
                    final int targetMargin;
                    // Example: height 100 and topMargin 50 give ratio 2/3. At 1/3 the collapsing
                    // margin is -50 and the follower keeps 50. At 5/6 the collapsing margin holds
                    // at -100 and the follower is 50 * (1 - 0.5) = 25. With topMargin 0, ratio is
                    // 1 and only this branch runs. The collapsing margin starts from 0, not from
                    // its earlier value, and neither margin is restored at the end.
                    if (interpolatedTime <= ratio) {
                        margin = (int) (height * -1 * interpolatedTime * (1 / ratio));
                        targetMargin = topMargin;
                    } else {
                        margin = height * -1;
                        targetMargin = (int) (topMargin * (1 - (interpolatedTime - ratio) / (1 - ratio)));
                    }

                    ((ViewGroup.MarginLayoutParams) collapsingView.getLayoutParams()).topMargin = margin;
                    collapsingView.requestLayout();
                    ((ConstraintLayout.LayoutParams) followingView.getLayoutParams()).topMargin = targetMargin;
                    followingView.requestLayout();
                }
            };
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {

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
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }
            });
            collapsingView.setAnimation(animation);
            collapsingView.startAnimation(animation);
        }
    }

    /**
     * Animates the top margin of a view and makes it visible.
     */
    static class TopMarginChangeAnimation extends Animation {

        /**
         * targetView must have MarginLayoutParams or the cast in applyTransformation fails;
         * fromTopMargin applies at time 0 and toTopMargin at time 1.
         */
        public View targetView;
        public int fromTopMargin;
        public int toTopMargin;

        @Override
        public void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetView
                    .getLayoutParams();
            layoutParams.topMargin = (int) ((toTopMargin - fromTopMargin) * interpolatedTime
                    + fromTopMargin);
            targetView.requestLayout();
            if (targetView.getVisibility() != View.VISIBLE) {
                targetView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwards callbacks when listener is set and, after the forwarded end, zeroes targetView's
     * bottom margin. targetView must be set and have MarginLayoutParams, and no layout is
     * requested after the change.
     */
    static class ClearBottomMarginOnEndListener implements Animation.AnimationListener {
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
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetView
                    .getLayoutParams();
            layoutParams.bottomMargin = 0;
        }
    }

    /**
     * Animates the width of a view and makes it visible.
     */
    static class WidthChangeAnimation extends Animation {

        /**
         * Width is written into layout params, from fromWidth at time 0 to toWidth at time 1,
         * truncated to int.
         */
        public View targetView;
        public int fromWidth;
        public int toWidth;

        @Override
        public void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            layoutParams.width = (int) ((toWidth - fromWidth) * interpolatedTime
                    + fromWidth);
            targetView.requestLayout();
            if (targetView.getVisibility() != View.VISIBLE) {
                targetView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * After the forwarded onAnimationEnd, makes targetView visible if it is not, so the view ends
     * visible whatever the listener did; targetView must be set.
     */
    static class KeepVisibleOnEndListener implements Animation.AnimationListener {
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
            if (targetView.getVisibility() != View.VISIBLE) {
                targetView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Animates the size and position of a view and makes it visible.
     */
    static class BoundsChangeAnimation extends Animation {

        /**
         * Size and position move together. Width and height go into layout params, x and y through
         * setX and setY, all truncated to whole pixels; for example, fromX 0 and toX 100 give x 50
         * at time 0.5.
         */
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
            layoutParams.width = (int) ((toWidth - fromWidth) * interpolatedTime
                    + fromWidth);
            layoutParams.height = (int) ((toHeight - fromHeight) * interpolatedTime
                    + fromHeight);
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
}
