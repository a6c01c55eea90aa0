package com.baidu.crm.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.baidu.crm.scan.view.CameraSurfaceView;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Owns the device camera for the scan screen: opens it on the preview surface (portrait, turned 90°),
 * hands single preview frames to the decode thread and computes the framing rect that the overlay
 * draws and the decoder reads.
 */
public final class CameraManager {
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;
    private Point previewSize;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    public Camera getCamera() {
        return camera;
    }

    public synchronized void openCamera(CameraSurfaceView previewView, SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null) {
            previewSize = new Point(size.width, size.height);
        }
        if (previewView != null) {
            previewView.setCamera(camera);
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public void stop() {
        stopPreview();
    }

    public synchronized void close() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    /** Sends the next preview frame to handler as message what (arg1 width, arg2 height, obj the NV21 bytes). */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || handler == null) {
            return;
        }
        startPreview();
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    /** A centred square of 5/8 of the screen width, a little above the middle, in screen pixels. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = metrics.widthPixels * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The part of a (portrait, already rotated) frame of width x height that lies under the framing
     * rect; the whole frame when the rect does not map into it.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, int orientation) {
        Rect rect = new Rect(getFramingRect());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
            rect.left = rect.left * width / metrics.widthPixels;
            rect.right = rect.right * width / metrics.widthPixels;
            rect.top = rect.top * height / metrics.heightPixels;
            rect.bottom = rect.bottom * height / metrics.heightPixels;
        }
        if (rect.left < 0 || rect.top < 0 || rect.right > width || rect.bottom > height || rect.isEmpty()) {
            rect.set(0, 0, width, height);
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
