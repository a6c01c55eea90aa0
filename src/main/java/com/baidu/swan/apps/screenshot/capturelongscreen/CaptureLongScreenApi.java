/*
 * Handles the captureLongScreen call. It checks the optional logo and banner paths and the
 * capture-long-screen scope, and uses a static flag so that only one capture runs at a time. On
 * the UI thread it covers the screen with a snapshot image, scrolls the slave web view to the top,
 * hides the overlay and hands the page to SwanAppLongScreenShotUtils. The shared callback either
 * saves the resulting bitmap to the app's temp directory or reports failure. In both cases it
 * calls restoreViewState to undo the view changes and then clears the flag.
 */
package com.baidu.swan.apps.screenshot.capturelongscreen;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.module.interaction.ToastApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.res.widget.toast.UniversalToast;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.storage.StorageUtil;
import com.baidu.swan.apps.tabbar.controller.SwanAppBottomBarViewController;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.apt.common.api.annotations.BindApi;
import com.baidu.webkit.sdk.WebView;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 长截图
 */
public class CaptureLongScreenApi extends SwanBaseApi {

    /**
     * This guard is shared by every instance. It is set by compareAndSet when a capture starts and
     * cleared only in the capture callback, so a second call made while one is running gets code
     * 1004.
     */
    private static final AtomicBoolean isCapturing = new AtomicBoolean(false);
    /**
     * Both dp values are converted to pixels once per instance. They are used only as the two size
     * arguments of the QR code calls in startCapture.
     */
    private final int topBarHeight = SwanAppUIUtils.dp2px(53f);
    private final int dividerHeight = SwanAppUIUtils.dp2px(3f);
    //滚动到顶部前保存当前页面滚动y值
    private static int savedScrollY;
    //二维码图片
    static Bitmap logoBitmap;
    //Banner图片
    static Bitmap bannerBitmap;
    /**
     * webView and pageView are assigned inside startCapture's UI runnable and read back by
     * restoreViewState, so restoring works on the views this instance captured.
     */
    private WebView webView;
    private View pageView;
    private ImageView previewImage;

    /**
     * Resetting the static bitmaps means a new instance starts without QR images left by an
     * earlier one. startCapture fills them again asynchronously.
     */
    public CaptureLongScreenApi(@NonNull ISwanApiContext apiContext) {
        super(apiContext);
        previewImage = new ImageView(apiContext.getContext());
        bannerBitmap = null;
        logoBitmap = null;
    }

    @BindApi
    public SwanApiResult captureLongScreen(String params) {
        logInfo("#captureLongScreen", false);

        return handleRequest(params, true, true, true, new CommonApiHandler() {
            @Override
            public SwanApiResult handle(
                    SwanApp swanApp, Activity activity, @NonNull JSONObject joParams, String cb) {
                Application application = SwanAppRuntime.getApplication();

                // The logo is optional. An empty value skips validation and reaches the builder as
                // an empty string. A non-empty value is converted to a local path, and a null
                // result or a missing file returns 202 at once, before any authorization.
                String logoPath = joParams.optString("logo");
                if (!TextUtils.isEmpty(logoPath)) {
                    logoPath = SwanAppController.getInstance().getPathConverter().toLocalPath(logoPath);
                    if (logoPath == null || !new File(logoPath).exists()) {
                        return new SwanApiResult(202, "logo path invalid");
                    }
                }

                String bannerPath = joParams.optString("banner");
                // With no banner given, the literal string defaultBanner is passed to
                // setBannerPath in place of a file path.
                if (TextUtils.isEmpty(bannerPath)) {
                    bannerPath = "defaultBanner";
                } else {
                    bannerPath = SwanAppController.getInstance().getPathConverter().toLocalPath(bannerPath);
                    if (bannerPath == null || !new File(bannerPath).exists()) {
                        return new SwanApiResult(202, "banner path invalid");
                    }
                }

                final String logoPathFinal = logoPath;
                final String finalBannerPath = bannerPath;
                // This one callback ends every capture. onFailure drops the detailed result and
                // always reports 1001. onSuccess reports 1001 too when the bitmap could not be
                // saved. Both paths clear isCapturing last.
                final OnSwanAppLongScreenShotCallback callback = new OnSwanAppLongScreenShotCallback() {
                    @Override
                    public void onFailure(@NonNull SwanApiResult result) {
                        invokeCallback(cb, new SwanApiResult(1001, "capture long screen fail"));
                        restoreViewState();
                        isCapturing.set(false);
                    }

                    @Override
                    public void onSuccess(@NonNull Bitmap bitmap) {
                        String path = saveBitmap(bitmap);
                        restoreViewState();

                        SwanApiResult result;
                        if (!TextUtils.isEmpty(path)) {
                            result = new SwanApiResult(0);
                            result.putData("tempFilePath", path);
                        } else {
                            result = new SwanApiResult(
                                    1001, "capture long screen fail");
                        }
                        invokeCallback(cb, result);
                        isCapturing.set(false);
                    }
                };

                // Authorization completes asynchronously. Denial, duplicate calls and the capture
                // outcome are all delivered later through cb, not through this method's return
                // value.
                swanApp.getSetting().checkOrAuthorize(application, "scope_capture_long_screen", new TypedCallback<TaskResult<Authorize.Result>>() {
                    @Override
                    public void onCallback(TaskResult<Authorize.Result> result) {
                        if (!OAuthUtils.isAuthorized(result)) {
                            invokeCallback(cb, new SwanApiResult(
                                    10005, "system deny"));
                            return;
                        }

                        // When two calls overlap, the first flips the flag from false to true and
                        // starts capturing. The second sees true and gets 1004 without touching
                        // any views.
                        if (isCapturing.compareAndSet(false, true)) {
                            startCapture(logoPathFinal, finalBannerPath, callback);
                        } else {
                            invokeCallback(cb, new SwanApiResult(
                                    1004, "duplicate invoke swan.captureLongScreen"));
                        }
                    }
                });

                // The method returns ok as soon as the paths pass validation, whatever the later
                // outcome.
                return SwanApiResult.ok();
            }
        });
    }

    @Override
    public String getModuleName() {
        return "Utils";
    }

    @Override
    public String getLogTag() {
        return "CaptureLongScreenApi";
    }

    /**
     * Runs after authorization and the isCapturing check. Every exit ends in the callback, so the
     * flag is released even when the activity or fragment is missing.
     */
    public void startCapture(String logoPath, String bannerPath, final OnSwanAppLongScreenShotCallback callback) {
        final Activity activity = Swan.get().getActivity();
        if (activity == null) {
            callback.onFailure(new SwanApiResult(
                    1001, "activity is null"));
            return;
        }

        //加载二维码图片
        SwanAppRuntime.getSocialShare().getAccessUrls(new TypedCallback<String>() {
            @Override
            public void onCallback(String accessQrUrl) {
                // Both QR callbacks only assign the static bitmaps. The capture below is started
                // without waiting for them.
                logoBitmap = SwanAppRuntime.getQRCode().createQRCode(accessQrUrl, topBarHeight, dividerHeight);
            }
        }, new TypedCallback<String>() {
            @Override
            public void onCallback(String accessGqUrl) {
                bannerBitmap = SwanAppRuntime.getQRCode().createQRCode(accessGqUrl, topBarHeight, dividerHeight);
            }
        });

        final SwanAppFragment fragment = SwanAppController.getInstance().getTopSwanAppFragment();
        if (fragment == null) {
            callback.onFailure(new SwanApiResult(
                    1001, "fragment is null"));
            return;
        }

        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView = (WebView) SwanAppController.getInstance().findWebView(fragment.getSlaveWebViewId());
                // The scroll position is saved before the web view is scrolled to the top, so
                // restoreViewState can return the page to where the user left it.
                savedScrollY = webView.getScrollY();
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                if (previewImage == null) {
                    previewImage = new ImageView(SwanAppRuntime.getApplication());
                }

                //初始化预览图片的位置
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // The preview shows a snapshot of the current screen on top of the decor view. The
                // user keeps seeing the unchanged page while the web view is scrolled and captured
                // underneath.
                previewImage.setLayoutParams(layoutParams);
                //获取静态图片，填充预览图片
                previewImage.setImageBitmap(SwanAppUIUtils.captureScreen());
                // Making the preview clickable lets it take touches, so taps do not reach the page
                // beneath during capture.
                previewImage.setClickable(true);
                //把预览图片添加到decorview
                decorView.addView(previewImage);

                //占位的吐司
                String toastText = ToastApi.truncateText("分享图生成中", 14);
                // The masked toast lasts up to 6000 ms. restoreViewState cancels it as soon as the
                // capture ends.
                UniversalToast.makeText(SwanAppRuntime.getApplication(), toastText)
                        .setDuration(6000)
                        .setShowMask(true)
                        .showToast();

                //滚动到顶部
                webView.setScrollY(0);
                // The overlay is hidden for the capture and made visible again in
                // restoreViewState.
                pageView = fragment.getOverlayView();
                if (pageView != null) {
                    pageView.setVisibility(View.INVISIBLE);
                }

                final SwanAppBottomBarViewController barViewController = fragment.getBottomBarViewController();
                //获取当前页面tabBar的高度
                int bottomBarHeight = 0;
                // The height stays 0 when there is no controller or the bar is not visible, and
                // the builder receives that value.
                if (barViewController != null && barViewController.isBottomBarVisible(false)) {
                    bottomBarHeight = barViewController.getBottomBarView().getHeight();
                }

                //开始生成长截图
                SwanAppLongScreenShotUtils.Builder builder = new SwanAppLongScreenShotUtils.Builder(SwanAppRuntime.getApplication())
                        .setWebView(webView)
                        .setCallback(callback)
                        .setWatermarkPath(logoPath)
                        .setBannerPath(bannerPath)
                        .setQuality(getImageQuality())
                        .setBottomBarHeight(bottomBarHeight)
                        .setPageInfo(fragment.getPageParam());

                // startCapture here reports only through the callback passed to the builder.
                SwanAppLongScreenShotUtils swanAppLongScreenShotUtils = new SwanAppLongScreenShotUtils(builder);
                swanAppLongScreenShotUtils.startCapture();
            }
        });
    }

    /**
     * 保存图片并返回path。
     *
     * @param bitmap 图片
     * @return path
     */
    private String saveBitmap(Bitmap bitmap) {
        // The file name uses the current time in milliseconds, for example
        // screenshot_1700000000000.png in the app's temp directory.
        String appId = Swan.get().getAppId();
        String parentPath = StorageUtil.getTempPath(appId);
        String fileName = "screenshot_" + System.currentTimeMillis() + ".png";

        final File file = SwanAppLongScreenShotUtils.saveBitmapToFile(bitmap, new File(parentPath, fileName));
        String filepath = null;
        if (file != null) {
            // The absolute path is turned into a scheme path for the app. When saveBitmapToFile
            // returns null, null is returned, and onSuccess reports that as 1001.
            filepath = StorageUtil.toSchemePath(file.getAbsolutePath(), appId);
        }

        return filepath;
    }

    /**
     * Maps the device performance level to the quality passed to the builder: "2" gives 5, "3"
     * gives 8, and "1" or any other value gives 3. The default label shares the "1" branch.
     */
    public int getImageQuality() {
        int quality;
        switch (SwanAppRuntime.getDevicePerformance().getPerformanceLevel()) {
            case "2":
                quality = 5;
                break;
            case "3":
                quality = 8;
                break;
            default:
            case "1":
                quality = 3;
                break;
        }
        return quality;
    }

    /**
     * The work is posted to the UI thread and every step is null-checked. It can run after an
     * early failure, before startCapture has set the views.
     */
    public void restoreViewState () {
        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = Swan.get().getActivity();
                //恢复当前页滚动y值
                if (webView != null) {
                    webView.setScrollY(savedScrollY);
                }

                if (pageView != null) {
                    pageView.setVisibility(View.VISIBLE);
                }

                SwanAppFragment fragment = SwanAppController.getInstance().getTopSwanAppFragment();
                if (fragment != null) {
                    final SwanAppBottomBarViewController barViewController = fragment.getBottomBarViewController();
                    if (barViewController != null) {
                        // The bottom bar is shown again whether or not it was visible before the
                        // capture.
                        barViewController.showBottomBar(false);
                    }
                }

                // The preview is removed from the current activity's decor view, which is looked
                // up again when this runs.
                if (previewImage != null && activity != null) {
                    FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                    decorView.removeView(previewImage);
                }

                //主动取消吐司
                UniversalToast.cancelToast();
            }
        });
    }
}
