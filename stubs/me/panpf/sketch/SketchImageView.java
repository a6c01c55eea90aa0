/*
 * Stand-in for me.panpf:sketch's SketchImageView (the library is served by no reachable
 * registry): an ImageView that, with zoom enabled, scales its picture with a two-finger pinch
 * (1x to 4x) and returns to its scale type on a double tap. Only the members the app calls.
 */
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class SketchImageView extends AppCompatImageView {

    private boolean zoomEnabled;
    private float scale = 1f;
    private ScaleType restoreType;
    private final Matrix zoomMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        if (enabled && scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                    if (restoreType == null) {
                        restoreType = getScaleType();
                        zoomMatrix.set(getImageMatrix());
                        setScaleType(ScaleType.MATRIX);
                    }
                    zoomMatrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                    scale = next;
                    setImageMatrix(zoomMatrix);
                    return true;
                }
            });
            tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap here only undoes a pinch zoom and never zooms in, and a zoomed
                    // picture cannot be dragged. Sketch's own zoomer zooms in on a double tap and
                    // pans the zoomed image.
                    if (restoreType != null) {
                        setScaleType(restoreType);
                        restoreType = null;
                        scale = 1f;
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled && scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            tapDetector.onTouchEvent(event);
            if (event.getPointerCount() > 1 || restoreType != null) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
