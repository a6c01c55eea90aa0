/*
 * Lets the user pinch-zoom an image: the scale detector turns pinch gestures into a clamped target
 * scale, and applyScale either returns to FIT_CENTER at scale 1 or switches to a matrix that
 * scales the current image matrix around the pinch focus. Scale is measured against the size at
 * which the drawable fits the view, so currentScale and fittedScale together turn matrix values
 * into that relative scale.
 */
package com.baidu.crm.customui.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that can be pinched between its fitted size and MAX_SCALE times that size while zoom
 * is enabled. A tap still reaches the click listener.
 */
public class ZoomImageView extends AppCompatImageView {

    public static final float MAX_SCALE = 4f;

    public boolean zoomEnabled;
    public float scale = 1f;
    public ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The current scale times the gesture's factor, clamped to 1..MAX_SCALE; e.g.
                // scale 3 times 1.5 gives 4, not 4.5.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                applyScale(next, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        if (!zoomEnabled) {
            // Turning zoom off resets to the fitted view; the focus point is unused at scale 1.
            applyScale(1f, 0, 0);
        }
    }

    /**
     * Scale 1 goes back to the view's own scale type; any other scale keeps a matrix around the
     * focus point.
     */
    public final void applyScale(float next, float focusX, float focusY) {
        scale = next;
        if (scale <= 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix matrix = new Matrix(getImageMatrix());
        // Dividing the target by the matrix's present relative scale gives the extra factor to
        // apply; e.g. present 2 and target 3 give 1.5.
        float factor = scale / currentScale(matrix);
        matrix.postScale(factor, factor, focusX, focusY);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    public final float currentScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float fitted = fittedScale();
        // Falls back to 1 when the fit or the matrix's x scale is not positive, so no division by
        // zero or negative scale occurs.
        return fitted <= 0 || values[Matrix.MSCALE_X] <= 0 ? 1f : values[Matrix.MSCALE_X] / fitted;
    }

    public final float fittedScale() {
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0 || getDrawable().getIntrinsicHeight() <= 0) {
            return 1f;
        }
        return Math.min((float) getWidth() / getDrawable().getIntrinsicWidth(),
                (float) getHeight() / getDrawable().getIntrinsicHeight());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            // Multi-finger events and those during a pinch are consumed here, so a pinch does not
            // reach the click handling; single-finger events still go to the normal handling.
            if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
