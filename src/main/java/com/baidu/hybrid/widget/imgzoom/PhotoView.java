package com.baidu.hybrid.widget.imgzoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.baidu.hybrid.provider.page.selectimage.SimpleLoadImageView;

/** A photo that can be pinched to zoom (1x to 4x) once zooming is enabled; it never rotates. */
public class PhotoView extends SimpleLoadImageView {
    private boolean zoomEnabled;
    private boolean rotateEnabled = true;
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                float f = next / scale;
                scale = next;
                Matrix m = new Matrix(getImageMatrix());
                m.postScale(f, f, d.getFocusX(), d.getFocusY());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(m);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void disrotate() {
        rotateEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            detector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
