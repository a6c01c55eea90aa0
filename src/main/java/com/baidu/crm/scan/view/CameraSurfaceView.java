/*
 * SurfaceView for the camera preview that can be pinned to a fixed size and turns pinch gestures
 * into camera zoom. setPreviewSize stores the size that onMeasure then reports. setCamera supplies
 * the camera the pinch listener adjusts; without a camera, gestures change nothing. baseZoom holds
 * the zoom at the start of a gesture, and currentZoom the last value applied.
 */
package com.baidu.crm.scan.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView {
    public ScaleGestureDetector scaleDetector;
    public Camera camera;
    /**
     * -1 means no fixed size yet, and onMeasure then falls back to normal measurement.
     */
    public int surfaceWidth = -1;
    public int surfaceHeight = -1;
    public int baseZoom;
    public int currentZoom;


    public CameraSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initScaleDetector();

    }

    public final void initScaleDetector() {
        try {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector
                    .SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Returning false below keeps the detector's scale factor relative to the
                    // start of the gesture. The step is therefore added to the zoom held when the
                    // pinch began: baseZoom 10 and factor 1.2 give 10 + 0.2 * 50 = 20.
                    int zoom = (int) ((detector.getScaleFactor() - 1) * 50) + baseZoom;

                    if (camera != null) {

                        Camera.Parameters params = camera.getParameters();


                        // Clamped to the range 0 to the camera's max zoom.
                        if (zoom < 0) {
                            zoom = 0;


                        } else if (zoom > params.getMaxZoom()) {
                            zoom = camera.getParameters().getMaxZoom();

                        }
                        // Applies the zoom at once when smooth zoom is unavailable, otherwise
                        // animates toward the target.
                        if (!params.isSmoothZoomSupported()) {
                            params.setZoom(zoom);
                            camera.setParameters(params);

                        } else {
                            camera.startSmoothZoom(zoom);

                        }
                        currentZoom = zoom;

                    }

                    return false;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    // Commits the last applied zoom as the base for the next pinch.
                    baseZoom = currentZoom;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPreviewSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;

        final SurfaceHolder surfaceHolder = getHolder();
        if (surfaceHolder != null) {
            surfaceHolder.setFixedSize(width, height);
        }

        requestLayout();
        invalidate();


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (-1 == surfaceWidth || -1 == surfaceHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        } else {
            setMeasuredDimension(surfaceWidth, surfaceHeight);

        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // While the detector exists, every touch goes to it, and its return value decides whether
        // the touch is consumed.
        if (scaleDetector != null) {
            return scaleDetector.onTouchEvent(event);

        }

        return super.onTouchEvent(event);
    }

    public void setCamera(final Camera camera) {
        this.camera = camera;
    }

    public CameraSurfaceView(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initScaleDetector();
    }
}
