/*
 * Image view that spins about its centre as a loading indicator. Each constructor builds one
 * AnimationSet through initAnimation and keeps it in animationSet; show attaches and starts it and
 * makes the view visible, and hide detaches and cancels it and sets the view GONE.
 */
package com.baidu.crm.lib.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleLoadingView extends AppCompatImageView {

    public AnimationSet animationSet;

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);

    }

    public final AnimationSet createAnimation() {
        //旋转动画
        AnimationSet anim = new AnimationSet(true);
        // Pivots at 0.5 of the view's own width and height and stops at 359 so each repeat does
        // not start on the angle it just ended on; one turn every 1500 ms, forever, at even speed.
        RotateAnimation rotate = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setStartOffset(0);
        rotate.setDuration(1500);
        anim.setInterpolator(new LinearInterpolator());
        anim.addAnimation(rotate);
        return anim;
    }

    public void hide(){
        setAnimation(null);
        // Relies on animationSet already existing, which both constructors ensure.
        animationSet.cancel();
        setVisibility(GONE);
    }

    public final void initAnimation(Context context) {
        animationSet = createAnimation();
    }

    public void show(){
        setAnimation(animationSet);
        startAnimation(animationSet);
        setVisibility(VISIBLE);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation(context);
    }
}
