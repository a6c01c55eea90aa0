/*
 * Draws a fixed, centred crop window: a bitmap resource scaled to the frame size plus 5dp as a
 * backdrop, then a rounded rectangle of exactly the frame size. Both are placed from the view's
 * own width and height, so frame.left and frame.top never affect where they appear.
 */
package com.baidu.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.takusemba.cropme.R;

/**
 * Crop overlay for crop rectangle image.
 */
public final class RectangleCropOverlay extends CropOverlay {

    public RectangleCropOverlay(Context context) {
        super(context);
    }

    public RectangleCropOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleCropOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawBorder(Canvas canvas, Paint paint) {
        RectF frame = getFrame();
        if (frame == null) {
            return;
        }

        float frameWidth = frame.width() + dp2px(5);
        float frameHeight = frame.height() + dp2px(5);

        // Scaled only while getBgBitmap() is null, so later frame size changes keep the first
        // size.
        if (getBgBitmap() == null)
            setBgBitmap(Bitmap.createScaledBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.crop_img_bg_crop)), (int) frameWidth, (int) frameHeight, false));
        // Centring the enlarged bitmap leaves 2.5dp of it outside each side: a 600 by 400px frame
        // at 3px per dp gives a 615 by 415px bitmap.
        float leftBg = (getWidth() - frameWidth) / 2;
        float topBg = (getHeight() - frameHeight) / 2;

        canvas.drawBitmap(getBgBitmap(), leftBg, topBg, paint);
    }

    @Override
    public void drawFrame(Canvas canvas, Paint paint) {

        RectF frame = getFrame();
        if (frame == null) {
            return;
        }

        float frameWidth = frame.width();
        float frameHeight = frame.height();

        float left = (getWidth() - frameWidth) / 2;
        float top = (getHeight() - frameHeight) / 2;
        float right = (getWidth() + frameWidth) / 2;
        float bottom = (getHeight() + frameHeight) / 2;
        // Same 7dp corner radius as the other overlays.
        canvas.drawRoundRect(new RectF(left, top, right, bottom), dp2px(7), dp2px(7), paint);
    }

}
