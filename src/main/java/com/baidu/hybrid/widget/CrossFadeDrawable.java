/*
 * A bitmap drawable that fades in over a placeholder for 300 ms, counted from construction. While
 * the fade is running, draw paints the placeholder and then the bitmap with its alpha scaled by
 * the elapsed fraction. After that it paints only the bitmap and drops the placeholder. setAlpha,
 * setColorFilter and onBoundsChange pass their values on to the placeholder, so both layers stay
 * aligned and tinted alike.
 */
package com.baidu.hybrid.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;

/**
 * 消吟淡入淡出图片
 */
public class CrossFadeDrawable extends BitmapDrawable {

    /**
     * 消吟淡入淡出的时间
     */
    private static final float FADE_DURATION = 300.0F;

    /**
     * True from construction until the first draw that sees 300 ms or more elapsed; none of the
     * code shown sets it back to true.
     */
    public boolean animating;
    /**
     * The caller's alpha, kept here because draw temporarily changes the inherited alpha during
     * the fade.
     */
    public int alpha = 255;
    public long startTimeMillis;
    public Drawable placeholder;

    public CrossFadeDrawable(Resources res, Drawable placeholder, Bitmap bitmap) {
        super(res, bitmap);

        this.placeholder = placeholder;
        animating = true;
        // The clock starts at construction, not at the first draw, so a drawable first drawn more
        // than 300 ms later shows no fade.
        startTimeMillis = SystemClock.uptimeMillis();
    }

    public CrossFadeDrawable(Context context, Drawable placeholder, Bitmap bitmap) {
        this(context.getResources(), placeholder, bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        // 不在淡入淡出动画执行过程中
        if (!animating) {
            if (bitmap != null && !bitmap.isRecycled()) {
                super.draw(canvas);
            }
        } else {
            // The fraction of the fade that has elapsed; for example, 150 ms gives 0.5, which
            // draws the bitmap at 127 when alpha is 255.
            float rate = (SystemClock.uptimeMillis() - startTimeMillis) / FADE_DURATION;
            // 动画执行完毕
            if (rate >= 1.0f) {
                animating = false;
                // The placeholder is no longer drawn once the fade ends, so the reference is
                // released.
                placeholder = null;
                if (bitmap != null && !bitmap.isRecycled()) {
                    super.draw(canvas);
                }
            } else {
                // 画占位符图片
                if (placeholder != null) {
                    placeholder.draw(canvas);
                }
                // 画实际的图片
                super.setAlpha((int) (alpha * rate));
                if (bitmap != null && !bitmap.isRecycled()) {
                    super.draw(canvas);
                }
                // Restores the caller's alpha so the lowered fade value does not persist between
                // frames.
                super.setAlpha(alpha);
                // On API 10 and below this requests the next frame itself so the fade keeps
                // advancing; on later versions draw requests no redraw.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    invalidateSelf();
                }
            }
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (placeholder != null) {
            placeholder.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (placeholder != null) {
            placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (placeholder != null) {
            placeholder.setColorFilter(cf);
        }
        super.setColorFilter(cf);
    }
}
