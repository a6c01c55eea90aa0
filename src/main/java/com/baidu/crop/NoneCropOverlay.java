/*
 * Replaces the background, border and frame drawing hooks of CropOverlay with empty bodies, so
 * none of the three is painted; the constructors only pass through to the base.
 */
package com.baidu.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Crop overlay that draws nothing.
 */
public final class NoneCropOverlay extends CropOverlay {

    public NoneCropOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoneCropOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint) {

    }

    @Override
    public void drawBorder(Canvas canvas, Paint paint) {

    }

    @Override
    public void drawFrame(Canvas canvas, Paint paint) {

    }
}
