/*
 * Draws a centred square crop window: a backdrop bitmap scaled to the frame width plus 5dp on both
 * sides, and a rounded square the frame's width across. Only frame.width() is read, so the frame's
 * height never changes what is drawn.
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
 * Crop overlay for crop square image.
 */
public class SquareCropOverlay extends CropOverlay {

    public SquareCropOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCropOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawBorder(Canvas canvas, Paint paint) {

        RectF frame = getFrame();
        if (frame == null) {
            return;
        }
        float frameSize = frame.width() + dp2px(5);
        // Created once while getBgBitmap() is null; later draws reuse that size.
        if (getBgBitmap() == null)
            setBgBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.crop_img_bg_crop), (int) frameSize, (int) frameSize, false));
        float leftBg = (getWidth() - frameSize) / 2;
        float topBg = (getHeight() - frameSize) / 2;

        canvas.drawBitmap(getBgBitmap(), leftBg, topBg, paint);

    }

    @Override
    public void drawFrame(Canvas canvas, Paint paint) {

        RectF frame = getFrame();
        if (frame == null) {
            return;
        }

        float frameWidth = frame.width();
        // Height is taken from the width, so a 600 by 400px frame is drawn as a 600px square
        // centred in the view.
        float frameHeight = frame.width();

        float left = (getWidth() - frameWidth) / 2;
        float top = (getHeight() - frameHeight) / 2;
        float right = (getWidth() + frameWidth) / 2;
        float bottom = (getHeight() + frameHeight) / 2;
        canvas.drawRoundRect(new RectF(left, top, right, bottom), dp2px(7), dp2px(7), paint);
    }
}
