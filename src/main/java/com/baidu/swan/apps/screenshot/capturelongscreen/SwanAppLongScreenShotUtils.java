/*
 * Builds a long screenshot of a WebView page by scrolling it one screen at a time, capturing each
 * screen and stitching the captures into one bitmap, then adding a watermark, a guide bar and a
 * share bar. startCapture measures the page and sends the first scroll request to a main-thread
 * handler. That handler scrolls the WebView and, 300 ms later, asks a background HandlerThread to
 * capture the screen. The background ScreenRunnable stores each capture in the shared bitmaps
 * list, re-measures the page on the main thread, and replies with the next scroll offset, a finish
 * message or a failure. Page metrics live in the Builder and are rewritten by updatePageMetrics
 * after every capture; static helpers save a bitmap as a PNG file or into the album.
 */
package com.baidu.swan.apps.screenshot.capturelongscreen;

import com.baidu.swan.apps.model.SwanAppPageParam;
import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.api.module.interaction.ToastApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.permission.RequestPermissionHelper;
import com.baidu.swan.apps.permission.RequestPermissionListener;
import com.baidu.swan.apps.res.widget.toast.UniversalToast;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;
import com.baidu.swan.apps.util.SwanAppSaveImageToAlbumUtils;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.webkit.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 截长屏工具：滚动 WebView 多次截屏并拼接成长图
 */
public class SwanAppLongScreenShotUtils {

    private static final String TAG = "CaptureLongScreen";
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    /**
     * Receives either the finished long bitmap or a SwanApiResult failure; success and decode
     * errors arrive on an executor thread, and the other failures arrive on the main thread.
     */
    public final OnSwanAppLongScreenShotCallback callback;
    public final Context context;
    public final WebView webView;
    public final Builder builder;
    /**
     * Captures in scroll order; the background thread appends to it, and composeBitmaps reads it
     * only after the finish message has stopped the capture loop.
     */
    public final List<Bitmap> bitmaps;
    public Handler mainHandler;
    /**
     * Number of screens to capture, min(maxScrollCount, maxScreenshots); it is recomputed at every
     * measurement, and ScreenRunnable compares its counter against it to decide when to stop.
     */
    public int screenshotCount;
    public Handler threadHandler;

    public SwanAppLongScreenShotUtils(Builder builder) {
        this.builder = builder;
        this.webView = builder.webView;
        this.context = builder.context;
        this.callback = builder.callback;
        this.bitmaps = new ArrayList<>();
        initHandlers();
    }

    /**
     * Runs from the constructor, so both handlers exist before startCapture sends the first
     * message; the HandlerThread keeps running until the main handler receives any message other
     * than 0.
     */
    public final void initHandlers() {
        //主线程负责滚动WebView并分发截屏结果
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                Bundle data = msg.getData();
                // Any message other than a scroll request ends the capture loop, so the background
                // looper is quit before the result is reported.
                if (msg.what != 0) {
                    threadHandler.getLooper().quit();
                }
                switch (msg.what) {
                    case 0:
                        if (data == null) {
                            callback.onFailure(new SwanApiResult(1001,
                                    "height params invalid"));
                            return;
                        }
                        // A bundle without a "height" key reads as 0, which scrolls back to the
                        // top of the page.
                        int height = data.getInt("height");
                        webView.setScrollY(height);
                        //发送截屏消息给子线程，在子线程中处理
                        threadHandler.sendEmptyMessageDelayed(0, 300);
                        break;
                    case 1:
                        // Stitching and drawing the bars run on an executor thread, so onSuccess
                        // and the decode-error failure are called from that thread, not the main
                        // thread.
                        SwanAppExecutorUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = appendBottomBars(composeBitmaps(bitmaps));
                                if (bitmap == null) {
                                    // 解码错误
                                    callback.onFailure(new SwanApiResult(1001, "ScreenShot decode error"));
                                    return;
                                }
                                callback.onSuccess(bitmap);
                            }
                        }, "genLongScreenBitmap");
                        break;
                    case 2:
                        // Sent by ScreenRunnable when a capture returned null or the 6000 ms limit
                        // counted from Builder creation was passed.
                        callback.onFailure(new SwanApiResult(1001, "ScreenShot image too large"));
                        break;
                    default:
                        callback.onFailure(new SwanApiResult(1001, "invalid handler msg: fail to capture long screen"));
                        break;
                }
            }
        };
        //子线程处理截屏
        HandlerThread handlerThread = new HandlerThread("ScreenThreadHandler");
        // Runs every capture request on the HandlerThread's looper.
        ScreenRunnable callback = new ScreenRunnable();
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper(), callback);
    }

    /**
     * 测量并更新页面指标
     *
     * @param currentScreen 当前第几次测量
     */
    public void updatePageMetrics(int currentScreen) {
        if (webView == null) {
            return;
        }
        // 测量 WebView 的高度
        webView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 页面内容宽度
        builder.contentWidth = webView.getWidth();
        // 屏幕高度
        builder.screenHeight = webView.getHeight();
        // 页面内容总高度
        builder.pageHeight = webView.getMeasuredHeight();
        // 计算整屏滑动次数
        builder.maxScrollCount = builder.pageHeight / builder.screenHeight;
        // 不足一屏的剩余高度
        builder.remainingHeight = builder.pageHeight - (builder.maxScrollCount *
                builder.screenHeight);
        // 有剩余高度时需多滑动一次
        if (builder.remainingHeight > 0) {
            builder.maxScrollCount += 1;
        }
        // With maxScrollCount 3 and maxScreenshots 2, screenshotCount is 2 and gradientEnabled
        // turns true, so the image ends in a faded guide bar instead of the real page bottom.
        screenshotCount = Math.min(builder.maxScrollCount, builder.maxScreenshots);
        // 截屏数少于最大滑动次数时，末尾添加渐变
        builder.gradientEnabled = screenshotCount < builder.maxScrollCount;
        if (DEBUG) {
            Log.d(TAG, String.format("=============== 第%s次测量结果 ===============", currentScreen));
            Log.d(TAG, "屏幕高度：" + builder.screenHeight);
            Log.d(TAG, "页面剩余高度：" + builder.remainingHeight);
            Log.d(TAG, "页面最多滚动次数：" + builder.maxScrollCount);
            Log.d(TAG, "页面高度：" + builder.pageHeight);
        }
    }

    /**
     * 拼接截图集合，组成长图
     *
     * @param list 截屏集合
     * @return 长图Bitmap
     */
    public final Bitmap composeBitmaps(List<Bitmap> list) {
        // An empty list yields null, which appendBottomBars passes through and the main handler
        // reports as a decode error.
        if (list.size() <= 0) {
            return null;
        }

        // The status bar plus title bar form gapHeight, the strip at the top of each capture that
        // non-topDown mode crops away.
        int statusBarHeight = SwanAppUIUtils.getStatusBarHeight();
        int titleBarHeight = 0;
        SwanAppBaseFragment fragment = SwanAppController.getInstance().getTopFragment();
        View view;
        if (fragment != null && (view = fragment.getTitleBarView()) != null) {
            titleBarHeight = view.getHeight();
        }
        int bitmapWidth = builder.contentWidth;
        int bitmapHeight;
        int gapHeight = statusBarHeight + titleBarHeight;
        // 截屏数达到最大滑动次数时，按页面高度计算长图高度
        if (screenshotCount == builder.maxScrollCount) {
            if (builder.topDown) {
                bitmapHeight = builder.pageHeight;
            } else {
                bitmapHeight = builder.pageHeight - (screenshotCount - 1) * gapHeight;
            }
        } else {
            bitmapHeight = builder.screenHeight * screenshotCount;
            if (!builder.topDown) {
                bitmapHeight -= (screenshotCount * statusBarHeight + (screenshotCount) * titleBarHeight);
            }
        }

        // RGB_565 has no alpha channel; a bitmap created this way is mutable, so drawBanner can
        // later draw on it directly.
        Bitmap genBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        Canvas genCanvas = new Canvas(genBitmap);
        Paint genPaint = new Paint();

        // Needs at least screenshotCount captures in the list, since it reads indexes up to
        // screenshotCount - 1.
        for (int j = 0; j < screenshotCount; j++) {
            Bitmap bitmap = list.get(j);
            // Each capture goes below the previous one; without topDown the step is the capture
            // height minus gapHeight. For example, height 1000 and gap 200 give offsets 0, 800 and
            // 1600.
            float drawGap = j * (builder.topDown ? bitmap.getHeight() : bitmap.getHeight() - gapHeight);
            Rect src;
            RectF dst;
            // 最后一张截屏若高度不够则不需要逐屏拼接，截取最后一张截屏的相应高度拼接到长图即可
            if (j == builder.maxScrollCount - 1 && builder.remainingHeight > 0) {
                src = new Rect(0, bitmap.getHeight() - builder.remainingHeight, bitmap.getWidth(),
                        bitmap.getHeight());
                dst = new RectF(0, drawGap, bitmap.getWidth(),
                        drawGap + builder.remainingHeight);
            } else if (builder.topDown) {
                src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dst = new RectF(0, drawGap, bitmap.getWidth(),
                        drawGap + bitmap.getHeight());
            } else {
                // Crops the top gapHeight rows of the capture so the bars are not repeated in
                // every slice.
                src = new Rect(0, gapHeight, bitmap.getWidth(), bitmap.getHeight());
                dst = new RectF(0, drawGap, bitmap.getWidth(),
                        drawGap + bitmap.getHeight()
                                - (statusBarHeight + titleBarHeight));
            }
            genCanvas.drawBitmap(bitmap, src, dst, genPaint);

        }
        return genBitmap;
    }

    /**
     * 开始进行长屏截图
     */
    public void startCapture() {
        // 初始化并测量 WebView
        updatePageMetrics(0);
        // 开始进行第一次截图
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("height", 0);
        message.setData(bundle);
        message.what = 0;
        mainHandler.sendMessage(message);
    }

    /**
     * Bitmap 生成 File
     *
     * @param bitmap   Bitmap 对象
     * @param saveFile File 对象
     * @return 如果转化失败，返回 null。 否则返回转化后的 File 对象
     */
    public static File saveBitmapToFile(Bitmap bitmap, File saveFile) {
        // PNG is lossless, so the quality value 100 passed to compress has no effect.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(saveFile);
            bitmap.compress(format, 100, fos);
            fos.flush();
            fos.close();
            return saveFile;
        } catch (IOException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            // Returns null on any IOException, so callers must check the result before using it.
            return null;
        }
    }

    /**
     * 保存图片至相册
     *
     * @param imageBitmap 图片文件
     * @param callback    回调方法
     */
    public static void saveToAlbum(File imageBitmap, TypedCallback<SwanApiResult> callback) {
        final Context context = Swan.get().getActivity();
        // Without an activity the method returns without calling the callback.
        if (context == null) {
            return;
        }
        final File finalImageFile = imageBitmap;
        RequestPermissionListener listener = new RequestPermissionListener() {
            @Override
            public void onGranted(String s) {
                final boolean saved;
                // The callback and toast are posted to the UI thread.
                saved = SwanAppSaveImageToAlbumUtils.saveImage(context, finalImageFile);
                    SwanAppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String content;
                            int errorCode;
                            if (saved) {
                                errorCode = 0;
                                content = "已保存至相册";
                            } else {
                                errorCode = 1001;
                                content = "图片保存失败，请重试";
                            }
                            SwanAppLog.i(TAG, content);

                            callback.onCallback(new SwanApiResult(errorCode, content));

                            // The toast text is limited to 14 characters by ToastApi.limitLength.
                            String toastWord = ToastApi.limitLength(content, 14);
                            UniversalToast.makeText(context, toastWord)
                                    .setIcon(null)
                                    .setDuration(1)
                                    .setAutoAdjust(true)
                                    .showToast();
                        }
                    });
            }

            @Override
            public void onDenied(int i, String s) {
                SwanAppLog.i(TAG, s + "");
                // A denial is reported as error 10005, carrying the helper's message.
                callback.onCallback(new SwanApiResult(10005, s));
            }
        };

        RequestPermissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                7204, context, listener);

    }


    /**
     * 处理截图
     */
    public class ScreenRunnable implements Handler.Callback {

        /**
         * Counts accepted captures; only the background thread changes it.
         */
        public AtomicInteger counter = new AtomicInteger(0);

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                Bitmap bitmap = SwanAppUIUtils.captureScreen();
                // 截图成功且未超过时长限制
                boolean valid = bitmap != null && (System.currentTimeMillis() - builder.createTime) <= 6000;
                if (valid) {
                    bitmaps.add(bitmap);
                    counter.incrementAndGet();
                    int i = counter.get();
                    final int current = i;
                    // The page is re-measured on the UI thread, and blocking on get() makes sure
                    // screenshotCount and the Builder metrics are updated before they are read
                    // below. Any failure is rethrown as a RuntimeException on the background
                    // thread.
                    FutureTask<Void> metricsTask = new FutureTask<>(new Runnable() {
                        @Override
                        public void run() {
                            updatePageMetrics(current);
                        }
                    }, null);
                    mainHandler.post(metricsTask);
                    try {
                        metricsTask.get();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    // 判断截图张数是否达到截屏数
                    if (i >= screenshotCount) {
                        message.what = 1;
                    } else if (i == screenshotCount - 1) { // 若当前截屏是最后一张截屏
                        // 若当前截屏数为最大截屏数，则直接将滚动条定位到页面最底部进行截屏
                        // 否则按屏幕高度与间距继续滚动
                        if (screenshotCount == builder.maxScrollCount) {
                            bundle.putInt("height", builder.pageHeight);
                        } else {
                            bundle.putInt("height",
                                    i * (builder.screenHeight + builder.pageGap));
                        }
                    } else if (i > 0) {
                        // 滚动到第i屏的位置
                        bundle.putInt("height", i * (builder.screenHeight + builder.pageGap));
                    }
                    message.setData(bundle);

                    mainHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 2;
                    mainHandler.sendMessage(message);
                }

            }
            return true;
        }
    }


    /**
     * 对bitmap进行处理，添加分享栏,渐变过渡栏,角标
     */
    public final Bitmap appendBottomBars(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // 角标
        bitmap = drawBanner(bitmap);

        int marginLeft = 0;
        int marginTop = 0;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // 生成引导栏
        Bitmap guideBitmap = createGuideBar(bitmapWidth - marginLeft);
        // 生成分享栏
        Bitmap shareBitmap = createShareBar(bitmapWidth - marginLeft);
        int guideHeight = guideBitmap.getHeight();
        int shareHeight = 0;
        if (shareBitmap != null) {
            shareHeight = shareBitmap.getHeight();
        }
        int screenshotHeight;
        // Example with a body of 2100, guide 195 and share 255 pixels: without gradient the result
        // is 2550 tall; with gradient it is 2355, and the guide is drawn at y 1905.
        if (builder.gradientEnabled) {
            screenshotHeight = bitmapHeight + shareHeight;
        } else {
            screenshotHeight = bitmapHeight + guideHeight + shareHeight;
        }
        // 需要平铺的图片,如果可渐变则bitmapHeight不需要加入guideHeight
        if (builder.gradientEnabled) {
            // With gradient, the guide bar covers the last guideHeight rows of the body, so its
            // half-transparent top fades the cut-off page content.
            bitmapHeight = bitmapHeight - guideHeight;
        }
        // A zero or negative size returns the body as it is, with no bars.
        if (screenshotHeight <= 0 || bitmapWidth <= 0) {
            return bitmap;
        }
        Bitmap screenshotBitmap = Bitmap.createBitmap(bitmapWidth,
                screenshotHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenshotBitmap);
        // 长图主体
        canvas.drawBitmap(bitmap, marginLeft, marginTop, null);
        // 渐变过渡
        canvas.drawBitmap(guideBitmap, marginLeft, bitmapHeight, null);
        // 分享栏图标
        if (shareBitmap != null) {
            canvas.drawBitmap(shareBitmap, marginLeft,
                    bitmapHeight + guideBitmap.getHeight(), null);
        }
        return screenshotBitmap;
    }

    /**
     * 创建分享栏bitmap
     *
     * @param screenshotWidth 截长屏宽度
     */
    public final Bitmap createShareBar(int screenshotWidth) {
        // The share bar is 85 dp tall, and its background is the share-bar color resource.
        int shareBarHeight = SwanAppUIUtils.dp2px(85);
        Bitmap shareBitmap = Bitmap.createBitmap(screenshotWidth, shareBarHeight,
                Bitmap.Config.RGB_565);
        shareBitmap.eraseColor(context.getResources().getColor(R.color.swan_app_share_bar));
        Canvas canvas = new Canvas(shareBitmap);
        Bitmap logoIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.swan_app_share_logo);

        // 自定义左角标图片
        if (builder.bannerPath != null && !builder.bannerPath.equals("defaultBanner")) {
            Bitmap bannerBitmap = BitmapFactory.decodeFile(builder.bannerPath);
            if (bannerBitmap != null) {
                Matrix matrix = new Matrix();
                int width = bannerBitmap.getWidth();
                int height = bannerBitmap.getHeight();
                float scale;
                // The banner is scaled to the logo's height; for example, a 120-pixel banner and a
                // 60-pixel logo give a scale of 0.5.
                scale = (float) logoIcon.getHeight() / height;
                if (scale != 1.0f) {
                    matrix.preScale(scale, scale);
                    logoIcon = Bitmap.createBitmap(bannerBitmap,
                            0, 0,
                            width, height,
                            matrix, true);
                } else {
                    logoIcon = bannerBitmap;
                }

            }
        }

        // The right icon is chosen in order: CaptureLongScreenApi.bannerBitmap, then its
        // logoBitmap, then a drawable resource.
        Bitmap arrowIcon = CaptureLongScreenApi.bannerBitmap != null ? CaptureLongScreenApi.bannerBitmap :
                (CaptureLongScreenApi.logoBitmap != null ? CaptureLongScreenApi.logoBitmap :
                        BitmapFactory.decodeResource(SwanAppRuntime.getApplication().getResources(),
                                R.drawable.aiapp_alertdialog_button_day_bg_all_selector));
        // A null result means no share bar, and appendBottomBars then treats its height as 0.
        if (arrowIcon == null) {
            return null;
        }
        // leftIcon
        canvas.drawBitmap(logoIcon, SwanAppUIUtils.dp2px(14),
                (shareBarHeight - logoIcon.getHeight()) / 2, null);
        // rightIcon
        canvas.drawBitmap(arrowIcon,
                screenshotWidth - arrowIcon.getWidth() - (shareBarHeight - arrowIcon.getHeight()) / 2,
                (shareBarHeight - arrowIcon.getHeight()) / 2, null);
        return shareBitmap;
    }

    /**
     * 绘制分享功能的引导栏：包括渐变背景和文字。
     * 渐变背景从顶部50%不透明度逐行过渡到底部完全不透明的白色。
     */
    public final Bitmap createGuideBar(int screenshotWidth) {
        int guideHeight = SwanAppUIUtils.dp2px(65);
        Bitmap drawBitmap = Bitmap.createBitmap(screenshotWidth, guideHeight,
                Bitmap.Config.RGB_565);
        // Starts as opaque white; without gradient it stays RGB_565 and fully covers what lies
        // beneath it.
        drawBitmap.eraseColor(Color.WHITE);
        if (builder.gradientEnabled) {
            int[] colorIntArray = new int[screenshotWidth * guideHeight];
            drawBitmap.getPixels(colorIntArray, 0, screenshotWidth, 0, 0, screenshotWidth,
                    guideHeight);
            // 50%, 255 * 50% = 127.5
            float startColor = 127.5f;
            // 渐变初始透明度50%
            float colorAlphaIndex = 50f;
            // 从顶部开始逐行增加不透明度
            for (int i = 0; i < guideHeight; i++) {
                for (int j = 0; j < screenshotWidth; j++) {
                    // The test j % screenshotWidth == 0 is true only at j == 0, so alpha steps
                    // once per row. It rises from 50 + 50/guideHeight up to 100 percent, so the
                    // last row has alpha 255. With guideHeight 100, row 0 gets index 50.5 and
                    // alpha 128.
                    if (j % screenshotWidth == 0) {
                        colorAlphaIndex += 50f / guideHeight;
                        startColor = 255 * colorAlphaIndex / 100;
                    }
                    // Keeps the white RGB bits and replaces only the alpha byte.
                    colorIntArray[i * screenshotWidth + j] = ((int) startColor) << 24
                            | (colorIntArray[i * screenshotWidth + j] & 0x00ffffff);
                }
            }
            drawBitmap = Bitmap.createBitmap(colorIntArray, screenshotWidth, guideHeight,
                    Bitmap.Config.ARGB_8888);
            // A bitmap built from an int array is immutable, so a mutable copy is needed before a
            // Canvas can draw the text on it.
            drawBitmap = drawBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        Canvas canvas = new Canvas(drawBitmap);
        Paint paint = new Paint();

        paint.setColor(context.getResources().getColor(R.color.swan_app_share_guide_text));
        paint.setTextSize(SwanAppUIUtils.dp2px(18));
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the text vertically: half the bar height (integer division) plus half the font
        // height minus its bottom extent.
        float baseline = guideHeight / 2 + ((fm.bottom - fm.top) / 2 - fm.bottom);

        canvas.drawText(context.getResources().getString(R.string.swan_app_share_guide_content),
                screenshotWidth / 2f, baseline, paint);
        return drawBitmap;
    }

    /**
     * 给图片添加左角标
     */
    public final Bitmap drawBanner(Bitmap bitmap) {
        // Draws the watermark in place on the given bitmap; an empty path or an image that cannot
        // be decoded leaves it unchanged.
        if (TextUtils.isEmpty(builder.watermarkPath)) {
            return bitmap;
        }
        Bitmap screenshotBitmap = BitmapFactory.decodeFile(builder.watermarkPath);
        if (screenshotBitmap == null) {
            return bitmap;
        }
        int marginLeft = SwanAppUIUtils.dp2px(18);
        int marginTop = SwanAppUIUtils.dp2px(24);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(screenshotBitmap, marginLeft, marginTop, null);
        return bitmap;
    }

    /**
     * Holds the caller's settings and also the page metrics, which updatePageMetrics overwrites on
     * every measurement while a capture is running.
     */
    public static final class Builder {
        public WebView webView;
        public final Context context;
        public String bannerPath;
        public String watermarkPath;
        public int pageHeight = 0;
        public int remainingHeight = 0;
        public int maxScrollCount = 0;
        public int screenHeight = 0;
        public int maxScreenshots;
        public int contentWidth = 0;
        public boolean gradientEnabled;
        /**
         * Start of the 6000 ms window that ScreenRunnable checks before accepting each capture.
         */
        public final long createTime;
        /**
         * Added to every intermediate scroll offset, as i * (screenHeight + pageGap).
         */
        public int pageGap;
        /**
         * When true, captures are stacked whole; when false, each capture loses its top status-bar
         * and title-bar strip.
         */
        public boolean topDown;
        public OnSwanAppLongScreenShotCallback callback;
        public int quality;
        public int bottomBarHeight;
        public SwanAppPageParam pageInfo;

        /**
         * 设置全局上下文
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            this.context = context;
            createTime = System.currentTimeMillis();
        }


        /**
         * 页面截屏最大截屏数
         *
         * @param maxScreenshots 最大截屏数
         * @return 返回自身
         */
        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setBottomBarHeight(int bottomBarHeight) {
            this.bottomBarHeight = bottomBarHeight;
            return this;
        }

        public Builder setPageInfo(SwanAppPageParam pageInfo) {
            this.pageInfo = pageInfo;
            return this;
        }

        /**
         * Caps the number of captures; screenshotCount is the smaller of this value and the number
         * of screens the page needs.
         */
        public Builder setMaxScreenshots(int maxScreenshots) {
            this.maxScreenshots = maxScreenshots;
            return this;
        }

        /**
         * WebView组件用于获取当前页面的内容。
         *
         * @param webView web层的webview控件
         * @return 返回自身
         */
        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /**
         * 自定义长屏截图组件底部banner图
         *
         * @param bannerPath banner图路径
         * @return 返回自身
         */
        public Builder setBannerPath(String bannerPath) {
            this.bannerPath = bannerPath;
            return this;
        }

        /**
         * 添加水印
         *
         * @param watermarkPath 水印的路径
         * @return 返回自身
         */
        public Builder setWatermarkPath(String watermarkPath) {
            this.watermarkPath = watermarkPath;
            return this;
        }

        /**
         * 设置每次滚动额外跳过的间距。
         *
         * @param pageGap 多次截屏滚动跳过的间距。
         * @return 返回自身
         */
        public Builder setPageGap(int pageGap) {
            this.pageGap = pageGap;
            return this;
        }

        /**
         * 长屏截图的回调，用于获取截图和接口回调
         *
         * @param callback 截屏成功/失败后的回调
         * @return 返回自身
         */
        public Builder setCallback(OnSwanAppLongScreenShotCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置拼接时是否保留每屏顶部的状态栏与标题栏区域
         *
         * @param topDown 是否按整屏拼接
         * @return 返回自身
         */
        public Builder setTopDown(boolean topDown) {
            this.topDown = topDown;
            return this;
        }

    }

}
