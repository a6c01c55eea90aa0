/*
 * A FrameLayout that stacks two full-size ImageViews, with a low layer (which may have a
 * background) under a high layer. setCrossFadePercentage turns a 0–100 percentage into matching
 * alphas, so the low layer fades out as the high layer fades in. Starting drawables can come from
 * XML attributes that are looked up by name through Styleable. Each is mutated so its alpha
 * changes do not reach other users of the same resource. The high layer starts GONE and becomes
 * visible the first time updateHighLayerAlpha runs.
 */
package com.baidu.hybrid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.hybrid.utils.Styleable;

public class CrossFadeIcon extends FrameLayout {

    public Drawable mHighLayerDrawable;
    public ImageView mHighLayerIcon;
    public Drawable mLowLayerBackground;
    public Drawable mLowLayerDrawable;
    public ImageView mLowLayerIcon;
    /**
     * Fade position in percent, read by getHighLayerAlpha; setCrossFadePercentage clamps it to
     * 0–100, but setmFadePercent stores it as given.
     */
    public int mFadePercent = 0;

    public CrossFadeIcon(Context context) {
        super(context);
        init(context, null);
    }

    public CrossFadeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CrossFadeIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private int getHighLayerAlpha() {
        // For example, 40 percent gives 0.4 × 255 = 102; the clamp keeps out-of-range values from
        // setmFadePercent inside 0–255.
        int actual = (int) (255.0F * (mFadePercent / 100.0F));
        return Math.max(0, Math.min(actual, 255));
    }

    private void init(Context context, AttributeSet attrs) {
        mLowLayerIcon = new ImageView(context);
        mLowLayerIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams params = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mLowLayerIcon.setLayoutParams(params);
        addView(mLowLayerIcon);
        mHighLayerIcon = new ImageView(context);
        mHighLayerIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        params = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mHighLayerIcon.setLayoutParams(params);
        // Added second, so the high layer draws on top of the low layer.
        addView(mHighLayerIcon);
        mHighLayerIcon.setVisibility(GONE);

        // Attributes are read only when present and outside the layout editor preview.
        if ((attrs != null) && !isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                Styleable.getResourceDeclareStyleableIntArray(getContext(), "CrossFadeIcon"));
            int lowLayerIcon = typedArray.getResourceId(
                Styleable.getStyleableFieldId(getContext(), "CrossFadeIcon_lowLayerIcon"), -1);
            int highLayerIcon = typedArray.getResourceId(
                Styleable.getStyleableFieldId(getContext(), "CrossFadeIcon_highLayerIcon"), -1);
            int lowLayerBackground = typedArray.getResourceId(
                Styleable.getStyleableFieldId(getContext(), "CrossFadeIcon_lowLayerBackground"), -1);

            // A value of -1 means the attribute was not set.
            if (lowLayerIcon != -1) {
                mLowLayerDrawable = context.getResources().getDrawable(lowLayerIcon).mutate();
                mLowLayerDrawable.setAlpha(255);
                mLowLayerIcon.setImageDrawable(mLowLayerDrawable);
            }

            if (highLayerIcon != -1) {
                mHighLayerDrawable = context.getResources().getDrawable(highLayerIcon).mutate();
                // The high drawable starts fully transparent, and this call also makes the high
                // layer visible.
                updateHighLayerAlpha(0);
                mHighLayerIcon.setImageDrawable(mHighLayerDrawable);
            }

            if (lowLayerBackground != -1) {
                mLowLayerBackground = context.getResources().getDrawable(lowLayerBackground).mutate();
                mLowLayerBackground.setAlpha(255);
                mLowLayerIcon.setBackgroundDrawable(mLowLayerBackground);
            }
            typedArray.recycle();
        }
    }

    private void updateHighLayerAlpha() {
        updateHighLayerAlpha(getHighLayerAlpha());
    }

    public void clearLowLayerIconBackground() {
        mLowLayerBackground = null;
        // A fully transparent colour replaces the background drawable.
        mLowLayerIcon.setBackgroundColor(Color.parseColor("#00ffffff"));
        mLowLayerIcon.invalidate();
    }

    public int getLowLayerAlpha() {
        return 255 - getHighLayerAlpha();
    }

    public void setCrossFadePercentage(int percent) {
        // For example, 150 is clamped to 100, which gives a low alpha of 0 and a high alpha of
        // 255.
        mFadePercent = Math.max(0, Math.min(percent, 100));
        int alpha = getLowLayerAlpha();
        if (mLowLayerDrawable != null) {
            mLowLayerDrawable.setAlpha(alpha);
            mLowLayerIcon.setImageDrawable(mLowLayerDrawable);
            mLowLayerIcon.invalidate();
        }

        if (mLowLayerBackground != null) {
            mLowLayerBackground.setAlpha(alpha);
            mLowLayerIcon.setBackgroundDrawable(mLowLayerBackground);
        }

        if (mHighLayerDrawable != null) {
            // 255 minus the low alpha equals getHighLayerAlpha for the new percentage.
            updateHighLayerAlpha(255 - alpha);
        }
    }

    public void setHighLayerIconRes(Drawable drawable) {
        mHighLayerDrawable = drawable;
        // The drawable must be non-null, because updateHighLayerAlpha calls setAlpha on it; it
        // receives the alpha for the current percentage.
        updateHighLayerAlpha();
    }

    public void setHighLayerIconResId(int resId) {
        setHighLayerIconRes(getContext().getResources().getDrawable(resId).mutate());
    }

    public void setLowLayerIconBackground(int resId) {
        mLowLayerBackground = getContext().getResources().getDrawable(resId).mutate();
        // A new background always starts opaque, whatever the current fade percentage is.
        mLowLayerBackground.setAlpha(255);
        mLowLayerIcon.setBackgroundDrawable(mLowLayerBackground);
    }

    public void setLowLayerIconRes(Drawable drawable) {
        mLowLayerDrawable = drawable;
        // The new drawable takes the current low alpha so it matches the fade already in progress.
        mLowLayerDrawable.setAlpha(getLowLayerAlpha());
        mLowLayerIcon.setImageDrawable(mLowLayerDrawable);
        mLowLayerIcon.invalidate();
    }

    public void setLowLayerIconResId(int resId) {
        setLowLayerIconRes(getContext().getResources().getDrawable(resId).mutate());
    }

    public void setmFadePercent(int mFadePercent) {
        // Neither clamps nor redraws; the value takes effect the next time an alpha is computed
        // from it.
        this.mFadePercent = mFadePercent;
    }

    /**
     * Requires mHighLayerDrawable to be set; it shows the high layer and invalidates both layers
     * so they redraw together.
     */
    public void updateHighLayerAlpha(int alpha) {
        mHighLayerIcon.setVisibility(VISIBLE);
        mHighLayerDrawable.setAlpha(alpha);
        mHighLayerIcon.setImageDrawable(mHighLayerDrawable);
        mHighLayerIcon.invalidate();
        mLowLayerIcon.invalidate();
    }
}
