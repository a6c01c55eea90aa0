/*
 * Draws the scan overlay around the framing rect from CameraManager, so the mask and frame picture
 * match the area the decoder reads. onDraw picks the mode set by setViewfinderBitmap on every
 * pass.
 */
package com.baidu.crm.scan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.baidu.crm.scan.camera.CameraManager;

/**
 * Darkens the preview outside the framing rect and draws the frame picture inside it. With a
 * transPaintStyle other than 0 the picture's opaque pixels are cut out of the mask instead of
 * being painted over it.
 */
public final class ViewfinderView extends ViewfinderBaseView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap viewfinderBitmap;
    private int transPaintStyle;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x60000000);
        // A software layer lets the DST_OUT cut-out clear this view's own mask pixels, so the
        // preview below shows through.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setViewfinderBitmap(Bitmap bitmap, int transPaintStyle) {
        this.viewfinderBitmap = bitmap;
        this.transPaintStyle = transPaintStyle;
        // DST_OUT erases the destination wherever the source has alpha.
        bitmapPaint.setXfermode(transPaintStyle != 0 ? new PorterDuffXfermode(PorterDuff.Mode.DST_OUT) : null);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.getInstance();
        if (manager == null) {
            // Nothing is drawn until CameraManager.init has run.
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        if (transPaintStyle != 0 && viewfinderBitmap != null) {
            // The whole view is masked first; the picture then removes the mask inside the rect.
            canvas.drawRect(0, 0, width, height, maskPaint);
        } else {
            // Four strips cover the area around the rect: full width above and below it, and side
            // pieces between its top and bottom.
            canvas.drawRect(0, 0, width, frame.top, maskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
            canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        }
        // Canvas cannot draw a recycled bitmap; the whole picture is stretched to fill the rect.
        if (viewfinderBitmap != null && !viewfinderBitmap.isRecycled()) {
            canvas.drawBitmap(viewfinderBitmap, null, frame, bitmapPaint);
        }
    }
}
