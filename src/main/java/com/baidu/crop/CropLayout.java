/*
 * One Matrix maps bitmap pixels to the view: fitToFrame resets it to a centred cover fit, drags
 * and pinches post translations and scales onto it, and crop inverts it to turn the frame back
 * into bitmap pixels. Every touch is intercepted here and offered to the overlay first, so the
 * overlay can handle its own gestures before panning or zooming happens.
 */
package com.baidu.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Shows a picture under a CropOverlay child (declared in the layout): the picture first covers the
 * overlay's frame, can be moved with one finger and zoomed with two, and crop() hands the part of
 * the picture inside the frame to the OnCropListener.
 */
public class CropLayout extends FrameLayout {
    private final ImageView imageView;
    /**
     * Shared by fitting, dragging, pinching and cropping; each change is pushed to the image view
     * with setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private CropOverlay overlay;
    private Bitmap bitmap;
    private OnCropListener onCropListener;
    /**
     * Last pointer position, the origin of the next drag delta.
     */
    private float lastX;
    private float lastY;

    public CropLayout(Context context) {
        this(context, null);
    }

    public CropLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Index 0 puts the picture below the inflated children, so the overlay draws on top.
        addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus keeps the pinch point still: factor 1.1 at (100,100)
                // moves a point at (200,100) to (210,100).
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation are found, and the last CropOverlay wins; with none,
        // the frame is the whole view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CropOverlay) {
                overlay = (CropOverlay) child;
                overlay.setTargetView(imageView);
            }
        }
    }

    public void setOnCropListener(OnCropListener onCropListener) {
        this.onCropListener = onCropListener;
    }

    /** Loads the picture (a content/file uri or a plain path) and fits it to cover the frame. */
    public void setUri(Uri uri) {
        Bitmap loaded = null;
        String scheme = uri.getScheme();
        // A missing or file scheme is read as a filesystem path, anything else through the content
        // resolver; the full-size bitmap is decoded.
        try (InputStream in = scheme == null || "file".equals(scheme)
                ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri)) {
            loaded = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A read or decode failure is printed, then surfaces as IllegalArgumentException.
        if (loaded == null) {
            throw new IllegalArgumentException("Cannot read image " + uri);
        }
        bitmap = loaded;
        imageView.setImageBitmap(bitmap);
        // Before layout the width is 0 and the frame unknown, so fitting is posted to run once the
        // view has a size.
        if (getWidth() > 0) {
            fitToFrame();
        } else {
            post(this::fitToFrame);
        }
    }

    private RectF frame() {
        if (overlay != null && overlay.getFrame() != null && !overlay.getFrame().isEmpty()) {
            // This is the overlay's own live RectF; callers copy it before changing it.
            return overlay.getFrame();
        }
        return new RectF(0, 0, getWidth(), getHeight());
    }

    private void fitToFrame() {
        if (bitmap == null) {
            return;
        }
        RectF frame = frame();
        // The larger ratio makes the picture cover the frame: frame 800x800, bitmap 1600x1000
        // gives max(0.5, 0.8) = 0.8, a 1280x800 picture.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled picture on the frame: the 1280-wide picture starts 640 left of the
        // frame's centre.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never receive touches directly; onTouchEvent forwards them to the overlay.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (overlay != null && overlay.dispatchTouchEvent(event)) {
            return true;
        }
        // The detector sees every event, so a second finger starts a pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch and with more than one finger.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                // Updated even when not panning, so the first drag after a pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Takes a pointer still down, so the next delta is measured from a remaining
                // finger rather than the lifted one.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Cuts the frame out of the picture. Throws IllegalStateException when the picture does not
     * cover the whole frame; the listener gets onError when the cut itself fails.
     */
    public void crop() {
        if (bitmap == null) {
            throw new IllegalStateException("No image");
        }
        RectF frame = frame();
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The picture's bounds in view coordinates.
        matrix.mapRect(shown);
        // The half-pixel inset absorbs rounding: a picture edge at 100.3 still covers a frame edge
        // at 100.
        if (!shown.contains(new RectF(frame.left + 0.5f, frame.top + 0.5f, frame.right - 0.5f, frame.bottom - 0.5f))) {
            throw new IllegalStateException("The image does not cover the crop frame");
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(frame);
        // The frame mapped back to bitmap pixels: at scale 0.5 with no translation, frame 100..500
        // becomes 200..1000.
        inverse.mapRect(source);
        // Clamped to the bitmap so rounding cannot reach past its edges.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(source.height()));
        try {
            // At least 1 pixel each way, since createBitmap rejects a zero size; a region it
            // rejects lands in onError.
            Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
            // The listener is called on the caller's thread; without one the result is dropped.
            if (onCropListener != null) {
                onCropListener.onSuccess(cropped);
            }
        } catch (Exception e) {
            if (onCropListener != null) {
                onCropListener.onError(e);
            }
        }
    }
}
