/*
 * Full-screen scan screen that connects a camera preview surface to a stack of overlay views.
 * onCreate lays out the views, initializes the camera manager and builds the overlays from the
 * registered overlay classes and the intent parameters. The camera opens only once a surface
 * exists: through surfaceCreated the first time, or directly in onResume when the surface has
 * survived. The hasSurface flag is the state shared between the lifecycle callbacks and the
 * surface callbacks, and onPause stops and closes the camera on every pause. Image picking goes
 * through ScanPicturePickActivity, and the returned path is handed to the overlay that is
 * currently shown.
 */
package com.baidu.crm.scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.scan.camera.CameraManager;
import com.baidu.crm.scan.overlay.ScanOverlayManger;
import com.baidu.crm.scan.utils.ScanUtils;
import com.baidu.crm.scan.view.BaseOverlayView;
import com.baidu.crm.scan.view.CameraSurfaceView;
import com.baidu.crm.scan.view.OnScanBtnClickListener;
import com.baidu.crm.scan.view.ScanOverlayView;
import com.baidu.crm.te.scan.R;

public class CaptureActivity extends BABaseActivity implements SurfaceHolder.Callback {

    /**
     * Intent keys read in initOverlay: the scan-type string is passed to initOverlays, and the two
     * booleans, both defaulting to false, hide the bottom buttons or switch the overlay into
     * callback mode.
     */
    public static final String INTENT_SCAN_ONE_TYPE = "INTENT_SCAN_ONE_TYPE";
    public static final String INTENT_HIDE_BOTTOM_BTN = "INTENT_HIDE_BOTTOM_BTN";
    public static final String INTENT_CALLBACK_RESULT = "INTENT_CALLBACK_RESULT";

    public static final String INTENT_RESULT = "INTENT_RESULT";

    /**
     * Request code for the album pick; onActivityResult ignores results that carry any other code.
     */
    private static final int ALBUM_REQUEST_CODE = 1098;

    public CameraSurfaceView previewView;
    public ImageView selectImageButton;
    public ImageView backButton;
    public ScanOverlayView overlayView;
    public String scanOneType;

    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
     * camera itself or must wait for the surface callback.
     */
    public boolean hasSurface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(this);
        setContentView(R.layout.sapi_layout_sapi_capture);
        // Initialized with the application context before the lifecycle methods below call
        // CameraManager.getInstance().
        CameraManager.init(getApplication());
        previewView = findViewById(R.id.preview_view);
        backButton = findViewById(R.id.title_btn_left);
        backButton.setOnClickListener(v -> onBackClick(v));
        initSelectImageButton();
        initOverlay();
        // Starts false, so the first onResume registers the surface callback instead of opening
        // the camera.
        hasSurface = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = previewView.getHolder();
        // The surface is still alive, so the camera that onPause closed is reopened here and the
        // preview restarted.
        if (hasSurface) {
            initCamera(surfaceHolder);
            CameraManager.getInstance().startPreview();
        } else {
            // No surface exists yet, so opening is deferred to surfaceCreated;
            // SURFACE_TYPE_PUSH_BUFFERS is ignored by the platform on newer API levels.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        if (overlayView != null) {
            overlayView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (overlayView != null) {
            overlayView.pause();
        }
        // Stop and close on every pause, so each resume has to reopen the camera, either in
        // onResume or in surfaceCreated.
        CameraManager.getInstance().stop();
        CameraManager.getInstance().close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (overlayView != null) {
            overlayView.release();
        }
    }

    public final void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openCamera(previewView, surfaceHolder);

        } catch (Exception e) {
            // TODO: tip用户没有打开相机权限相机初始化失败
        }
    }

    public final void initSelectImageButton() {
        selectImageButton = findViewById(R.id.title_btn_right);
        selectImageButton.setOnClickListener(v -> onSelectImageClick(v));
    }

    public final void initOverlay() {
        overlayView = findViewById(R.id.scan_over_view);
        // Whenever the user switches overlays, the album button is shown only if the chosen
        // overlay supports picking an image.
        overlayView.setOnScanBtnClickListener(new OnScanBtnClickListener() {
            @Override
            public void onScanBtnClick(String predicate, BaseOverlayView baseOverlayView) {
                if (baseOverlayView.isSupportSelectImage()) {
                    selectImageButton.setVisibility(View.VISIBLE);
                } else {
                    selectImageButton.setVisibility(View.GONE);
                }
            }
        });

        scanOneType = getStringParam(INTENT_SCAN_ONE_TYPE);
        // Overlays are built from every class registered through BAScan.registerOverlay, together
        // with the base activity's tab value and the optional single scan type.
        overlayView.initOverlays(ScanOverlayManger.getInstance().getOverlayClasses(), getBATab(), scanOneType);
        if (getBooleanParam(INTENT_HIDE_BOTTOM_BTN, false)) {
            overlayView.setBottomButtonVisible(false);
        }
        if (getBooleanParam(INTENT_CALLBACK_RESULT, false)) {
            overlayView.setNeedCallBack(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer with non-null data and a non-empty resolved path reaches the
        // current overlay; a cancelled pick or an unresolvable path is dropped without feedback.
        if (requestCode == ALBUM_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String path = ScanUtils.getImagePathFromIntent(this, data);
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    BaseOverlayView baseOverlayView = overlayView.getCurrentView();
                    if (baseOverlayView != null) {
                        baseOverlayView.selectImageResult(path);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes the selector panel when no single scan type was requested and the
        // overlay's linear layout is not visible. Otherwise it finishes the screen first, then
        // routes to the target module if one is set, and clears the overlay state.
        if (TextUtils.isEmpty(scanOneType) && overlayView != null && overlayView.getLinearLayout().getVisibility() != View.VISIBLE) {
            overlayView.dismissSelectPanel();
        } else {
            super.onBackPressed();
            BARouterModel routerModel = getTargetModule();
            if (routerModel != null) {
                BARouter.route(this, routerModel);
            }
            if (overlayView != null) {
                overlayView.clearState();
            }
        }
    }

    /**
     * From Lollipop on, content is laid out under a fully transparent status bar; KitKat uses the
     * translucent-status flag instead; older versions keep the default bar.
     */
    public final void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The guard stops a repeated surfaceCreated from opening the camera twice; overlays start
        // once per surface, after each destroy resets the flag.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
            if (overlayView != null) {
                overlayView.start();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Reset so the next onResume waits for a fresh surface rather than opening the camera on a
        // destroyed holder.
        hasSurface = false;
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSelectImageClick(View v) {
        selectImage();
    }


    /**
     * The current overlay is notified first, then the picker is launched with ALBUM_REQUEST_CODE
     * so that onActivityResult can match its answer.
     */
    public void selectImage() {
        BaseOverlayView baseOverlayView = overlayView.getCurrentView();
        if (baseOverlayView != null) {
            baseOverlayView.selectImageClick();
        }
        Intent intent = new Intent(this, ScanPicturePickActivity.class);
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
}
