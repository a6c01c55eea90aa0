/*
 * Draws a small status badge made of text over a background bitmap, gray for history status and
 * blue otherwise. Its size is fixed at construction: width is the measured text width plus padding
 * on both sides, height is 16dp, and bounds are set to match. Drawing stretches the background to
 * that size and places the text inside it.
 */
package com.baidu.newbridge.mine.msgcenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.BitmapUtils;
import com.baidu.crm.utils.ScreenUtil;

/**
 * 文本Drawable
 */
public class TextDrawable extends Drawable {
    public int width;
    public String text;
    public TextPaint textPaint;
    public final int textWidth;
    public final int padding;
    public Bitmap background;
    public int height;

    public TextDrawable(Context context, String text, boolean isHistoryStatus) {
        textPaint = new TextPaint();
        textPaint.setTextSize(ScreenUtil.dp2px(9));
        if (isHistoryStatus) {
            textPaint.setColor(Color.parseColor("#555555"));
            background = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_status_gray);
        } else {
            textPaint.setColor(Color.parseColor("#6292EC"));
            background = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_status_blue);
        }
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        this.text = text;
        // Measured once, so assigning a new text later does not resize the badge.
        this.textWidth = (int) textPaint.measureText(text);
        this.padding = ScreenUtil.dip2px(context, 3f);
        // For example, text measuring 30px with 6px padding gives a 42px-wide badge.
        this.width = textWidth + padding + padding;
        height = ScreenUtil.dp2px(16);
        setBounds(0, 0, width, height);
    }

    /**
     * Alpha and color filters have no effect on drawing.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Rescales the background to the badge size on every draw and offsets it 1.7dp down. The
        // text baseline sits one padding above the bottom edge.
        canvas.drawBitmap(BitmapUtils.scaleBitmap(background, width, height), 0, ScreenUtil.dp2px(1.7f), textPaint);
        canvas.drawText(text, padding, height - padding, textPaint);
        canvas.restore();
    }
}
