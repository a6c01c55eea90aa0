/*
 * Shows a live camera preview on its own surface. The camera is opened and previewing when the
 * surface is created, reconfigured and restarted each time the surface changes, and stopped and
 * released when the surface is destroyed. The preview is rotated to match the current display
 * rotation, and the view resizes its FrameLayout parameters to the surface size it is given.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * 实时摄像头展示
 */
public class AlbumCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder mAvatarHolder;
	private Camera mAvatarCamera;
	public int mPreviewWidth;
	public int mPreviewHeight;

	private Activity mActivity;

	public AlbumCameraPreview(Context context) {
		super(context);

		// The context must be an Activity, because it is later used to read the display rotation.
		mActivity = (Activity) context;

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		mAvatarHolder = getHolder();
		mAvatarHolder.addCallback(this);
		// deprecated setting, but required on Android versions prior to 3.0
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			mAvatarHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

	}

	/***
	 * 为相机设置显示方向和参数
	 */
	private void configureCameraParameters(Camera.Parameters parameters) {
		int angle;
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		// Maps display rotation to camera display orientation; for example, a phone held upright
		// reports ROTATION_0, so the preview is turned 90 degrees, while ROTATION_90 needs no
		// turn.
		switch (display.getRotation()) {
		case Surface.ROTATION_0: // This is display orientation
			angle = 90; // This is camera orientation
			break;
		case Surface.ROTATION_90:
			angle = 0;
			break;
		case Surface.ROTATION_180:
			angle = 270;
			break;
		case Surface.ROTATION_270:
			angle = 180;
			break;
		default:
			angle = 90;
			break;
		}
		mAvatarCamera.setDisplayOrientation(angle);
		// These are the parameters just read from the camera, so this call reapplies them
		// unchanged.
		mAvatarCamera.setParameters(parameters);
	}

	public void destory() {
		// Returns early when no camera is held, so calling it twice, or after a failed open, does
		// nothing.
		if (null == mAvatarCamera) {
			return;
		}
		mAvatarCamera.stopPreview();
		mAvatarCamera.release();
		mAvatarCamera = null;
	}

	/***
	 * 这里处理一下横竖屏切换的时候
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mAvatarHolder.getSurface() == null) {
			return;
		}

		try {
			// Preview is stopped before the orientation and display are changed; if the camera
			// failed to open, the null access here is caught below and the preview stays off.
			mAvatarCamera.stopPreview();
			Camera.Parameters parameters = mAvatarCamera.getParameters();

			// 调整下尺寸
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
			if (width != getWidth() || height != getHeight()) {
				params.height = height;
				params.width = width;
				this.setLayoutParams(params);
			}

			configureCameraParameters(parameters);
			mAvatarCamera.setPreviewDisplay(mAvatarHolder);
			mAvatarCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() opens the first back-facing camera; on any failure the camera is
			// released and the field is cleared, so later calls see no camera.
			mAvatarCamera = Camera.open();
			mAvatarCamera.setPreviewDisplay(mAvatarHolder);
			mAvatarCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			if (null != mAvatarCamera) {
				mAvatarCamera.release();
				mAvatarCamera = null;
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		destory();
	}

	@Deprecated
	public void setPreviewSize(int width, int height) {
		mPreviewWidth = width;
		mPreviewHeight = height;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		if (mPreviewWidth != getWidth() || mPreviewHeight != getHeight()) {
			params.height = mPreviewHeight;
			params.width = mPreviewWidth;
			setLayoutParams(params);
		}
	}
}
