/*
 * Shows a loading bar in which an image line slides down and back within this view's height.
 * playLoadAnimation makes the view visible and starts the motion. stopLoadAnimation cancels it and
 * hides the view. Both use the line image found in initView.
 */
package com.baidu.newbridge.inspect.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ScreenUtil;

public class InspectHeadLoadView extends BaseView {

    public ImageView lineImage;

    public InspectHeadLoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InspectHeadLoadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        lineImage = (ImageView) findViewById(R.id.loading_line);
    }

    public void stopLoadAnimation() {
        // The animation is read back from the image, so the stop call works without keeping its
        // own reference.
        Animation animation = lineImage.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        // The view is hidden even when no animation was running.
        setVisibility(GONE);
    }

    public void playLoadAnimation() {
        setVisibility(VISIBLE);
        // Posting defers the setup until after layout, so the measured height is set once the view
        // has gone from GONE to VISIBLE.
        post(new Runnable() {
            @Override
            public void run() {
                // The line moves from 2dp below the top to 4dp above the bottom, so a 100dp-tall
                // view gives a 94dp travel.
                TranslateAnimation shift = new TranslateAnimation(0, 0,
                        ScreenUtil.dp2px(2), getMeasuredHeight() - ScreenUtil.dp2px(4));
                shift.setDuration(1000);
                // 200 repeats of 1000ms, alternating direction, stop on their own after about 201
                // seconds.
                shift.setRepeatCount(200);
                shift.setRepeatMode(Animation.REVERSE);
                lineImage.setAnimation(shift);
                lineImage.startAnimation(shift);
            }
        });

    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_inspect_head_loading;
    }

}
