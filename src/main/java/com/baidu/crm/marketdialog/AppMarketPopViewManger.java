/*
 * Drives a floating image that slides horizontally between minX (state 0) and maxX (state 1).
 * bindSphere loads and shows the image and, unless pressed, posts message 0 so PopViewHandler
 * calls expand. A tap in state 0 reports the click, while a tap in state 1 slides back through
 * collapse and queues another expand after three seconds. Both moves go through animateTo, which
 * cancels any running animation; a minX of 0 means the positions are not yet measured.
 */
package com.baidu.crm.marketdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.baidu.crm.marketdialog.model.B2bLevitatedSphere;
import com.baidu.crm.marketdialog.utils.MarketClickUtils;
import com.baidu.crm.marketdialog.utils.MarketScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AppMarketPopViewManger {
    public Context context;
    public float minX;
    public float maxX;
    public boolean pressed;
    public int state;
    public float widthRatio;
    public int marginDp;
    public SimpleDraweeView imageView;
    public OnMarketPopViewListener listener;
    public Handler handler;

    public final void bindSphere(final B2bLevitatedSphere sphere) {
        imageView.setImageURI(sphere.getImageUrl());
        // Reset to state 0 so the first tap is reported as a click rather than a collapse.
        state = 0;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        if (!isPressed()) {
            handler.sendEmptyMessage(0);
        }
        if (listener != null) {
            listener.onShow(sphere);
        }
        new MarketClickUtils().bindClick(imageView, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (state == 0) {
                    if (listener != null) {
                        listener.onClick(sphere);
                    }
                } else {
                    collapse();
                    if (!isPressed()) {
                        handler.sendEmptyMessageDelayed(0, 3000);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public final float getHiddenX() {
        if (imageView == null) {
            return 0;
        }
        // 0 marks unmeasured; if the view has no x yet, its right edge is placed a margin from the
        // screen's right: with width 100 px, margin 32 px and a 1080 px screen, minX is 948.
        if (minX == 0) {
            minX = imageView.getX();
            if (minX == 0) {
                int imageWidth = imageView.getLayoutParams().width + MarketScreenUtils.dpToPx(context, marginDp);
                minX = MarketScreenUtils.getScreenWidth(context) - imageWidth;
            }
        }
        return minX;
    }

    public final void expand() {
        if (imageView == null) {
            return;
        }

        if (imageView.getVisibility() != View.VISIBLE) {
            return;
        }

        // maxX is set only together with the first minX, at the image width times widthRatio plus
        // the margin beyond it, e.g. 948 + 100 × 1.5 + 32 = 1130.
        if (minX == 0) {
            minX = getHiddenX();
            float fullWidth = imageView.getLayoutParams().width * widthRatio + MarketScreenUtils.dpToPx(context, marginDp);
            maxX = minX + fullWidth;
        }
        if (state == 1) {
            return;
        }
        // Cancel any queued expand message before moving.
        handler.removeMessages(0);
        state = 1;
        animateTo(maxX);
    }
    public final boolean isPressed() {
        return pressed;
    }

    public final void animateTo(final float target) {
        if (imageView == null) {
            return;
        }
        if (imageView.getAnimation() != null) {
            imageView.getAnimation().cancel();
        }
        final float start;
        // An x of 0 is treated as not laid out, so the animation starts from minX instead.
        if (imageView.getX() == 0) {
            start = getHiddenX();
        } else {
            start = imageView.getX();
        }
        final float delta = target - start;
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                imageView.setX(start + delta * interpolatedTime);
            }
        };
        float totalWidth = (maxX - minX);
        float deltaWidth = Math.abs(delta);
        float fullDuring = 300;
        // Duration scales with distance: a full minX-to-maxX move takes 300 ms, half of it 150 ms.
        int during = (int) (deltaWidth / totalWidth * fullDuring);
        animation.setDuration(during);
        imageView.setAnimation(animation);
        imageView.startAnimation(animation);

    }

    public void collapse() {
        if (imageView == null) {
            return;
        }

        if (imageView.getVisibility() != View.VISIBLE) {
            return;
        }

        // Nothing to undo if already in state 0 or the positions were never measured.
        if (state == 0 || minX == 0) {
            return;
        }

        state = 0;
        animateTo(minX);
    }

}
