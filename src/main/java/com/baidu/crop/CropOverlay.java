package com.baidu.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view laid over the picture in CropLayout: darkens everything (drawBackground), cuts the crop
 * frame out of that shade (drawFrame, drawn with a clearing paint) and draws the frame's decoration
 * on top (drawBorder). The frame starts as a square of 80% of the shorter side in the middle.
 */
public abstract class CropOverlay extends View {
    private final RectF frame = new RectF();
    private Bitmap bgBitmap;
    private View targetView;
    private Paint backgroundPaint;
    private Paint framePaint;
    private Paint borderPaint;

    public CropOverlay(Context context) {
        this(context, null);
    }

    public CropOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#99000000"));
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        drawBackground(canvas, backgroundPaint);
        drawFrame(canvas, framePaint);
        canvas.restoreToCount(layer);
        drawBorder(canvas, borderPaint);
    }

    public void drawBackground(Canvas canvas, Paint paint) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    public abstract void drawBorder(Canvas canvas, Paint paint);

    public abstract void drawFrame(Canvas canvas, Paint paint);

    /** The crop frame in this view's coordinates; overlays that move it change it in place. */
    public RectF getFrame() {
        return frame;
    }

    public void invalidateOverlay() {
        invalidate();
    }

    public int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }

    /** The picture view under this overlay (set by CropLayout). */
    public View getTargetView() {
        return targetView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }
}
