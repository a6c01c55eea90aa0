/*
 * Base overlay for QR scanning screens. It places an animated scan line and a bottom panel around
 * the camera manager's framing rectangle, drives a CaptureActivityHandler through the overlay
 * lifecycle, and decodes QR codes from picked images on an AsyncTask. onSurfaceCreated builds the
 * handler, onResume and onPause restart and stop its preview loop, and onDestory cancels the image
 * task and ends the decode thread. Camera and image results both go first to callBackResult and
 * reach the subclass's handleDecode only when it returns false.
 */
package com.baidu.crm.scan.overlay.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.crm.scan.camera.CameraManager;
import com.baidu.crm.scan.decoding.CaptureActivityHandler;
import com.baidu.crm.scan.decoding.OnDecodeListener;
import com.baidu.crm.scan.utils.ScanUtils;
import com.baidu.crm.scan.view.BaseOverlayView;
import com.baidu.crm.scan.view.ViewfinderView;
import com.baidu.crm.te.scan.R;
import com.baidu.crm.utils.BitmapUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseScanQrCodeView extends BaseOverlayView {
    private ViewfinderView viewfinderView;
    /**
     * Null until the first surface is created; the lifecycle methods skip it until then.
     */
    private CaptureActivityHandler handler;
    private ImageView scanLine;
    private DecodeAsyncTask asyncTask;
    /**
     * The bitmap read for the current image task; it is recycled when a new image is picked or the
     * overlay is destroyed.
     */
    private Bitmap decodeBitmap;

    public BaseScanQrCodeView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sapi_view_scan_qrcode;
    }

    @Override
    public boolean isSupportSelectImage() {
        return true;
    }

    @Override
    public void onResume() {
        // restartPreview moves the handler out of SUCCESS or DONE and requests a fresh frame, so
        // scanning resumes after a pause or a delivered result.
        if (handler != null) {
            handler.restartPreview();
        }
    }

    @Override
    public void onPause() {
        if (handler != null) {
            // stop only halts frame requests and the camera preview; the decode thread keeps
            // running for a later resume.
            handler.stop();
        }
    }

    @Override
    public void onDestory() {
        cancelAsyncTask();
        if (handler != null) {
            handler.quitSynchronously();
        }
    }

    @Override
    public void onSelectImage(String picturePath) {
        handleQrCodeImage(picturePath);
    }

    @Override
    public void init(Context context) {
        Rect scanRect = CameraManager.getInstance().getFramingRect();
        viewfinderView = (ViewfinderView) findViewById(R.id.view_finder);
        //扫描线的初始化，宽度和位置跟随扫描框
        scanLine = (ImageView) findViewById(R.id.scan_line_iv);
        ConstraintLayout.LayoutParams scanLineLayoutParams = (ConstraintLayout.LayoutParams) scanLine.getLayoutParams();
        // The line spans the framing rect's width less 30dp and starts at the rect's top edge; for
        // example, a rect from x 60 to 660 gives 600 px minus 30dp converted to pixels.
        scanLineLayoutParams.width = scanRect.right - scanRect.left - ScanUtils.dip2px(getContext(), 30);
        scanLineLayoutParams.topMargin = scanRect.top;
        scanLine.setLayoutParams(scanLineLayoutParams);
        RelativeLayout scanBottomLayout = (RelativeLayout) findViewById(R.id.scan_bottom_layout);
        ConstraintLayout.LayoutParams scanBottomLayoutParams = (ConstraintLayout.LayoutParams) scanBottomLayout.getLayoutParams();
        // The bottom panel begins where the framing rect ends.
        scanBottomLayoutParams.topMargin = scanRect.bottom;
        scanBottomLayout.requestLayout();
        //不同的扫描界面设置不同的底部布局
        int bottomLayout = getBottomLayout();
        // A return of 0 from the subclass means no extra bottom content.
        if (bottomLayout != 0) {
            LayoutInflater.from(context).inflate(bottomLayout, scanBottomLayout, true);
        }
        createTranslateAnimation();
    }

    public void createTranslateAnimation() {
        int scanLineHeight = scanLine.getLayoutParams().height;
        Rect scanRect = CameraManager.getInstance().getFramingRect();
        // The line travels down from the rect top by the rect height minus the line height, so its
        // bottom edge stops at the rect bottom; for example, top 200, bottom 800 and a 10 px line
        // give 590 px.
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F,
                        Animation.ABSOLUTE, 0F, Animation.ABSOLUTE,
                        scanRect.bottom - scanRect.top - scanLineHeight) {
                    //设置动画的透明度和滚动位置
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        super.applyTransformation(interpolatedTime, t);
                        //总时间的段落设置不同的透明度
                        if (interpolatedTime < 0.3f) {
                            // Below 0.3 the alpha rises linearly from 0.3 to 1.0 (0.3 + 7*0.3/3 =
                            // 1.0).
                            scanLine.setAlpha(0.3f + (7 * (interpolatedTime) / 3));
                        } else if (interpolatedTime > 0.7f) {
                            // This mirrors the fade-in: at 0.7 the alpha is 1.0, and at 1 it is
                            // back to 0.3.
                            scanLine.setAlpha(0.3f + (interpolatedTime - 1) * (-7f / 3));
                        } else {
                            scanLine.setAlpha(1f);
                        }
                    }
                };
        translateAnimation.setDuration(2000L);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Clearing first replaces any running animation, which matters when setAnimLineBg rebuilds
        // it with a new distance.
        scanLine.clearAnimation();
        scanLine.startAnimation(translateAnimation);
    }

    @Override
    public void onSurfaceCreated() {
        // Mode 0 gets the UTF-8 hint. Constructing the handler starts requesting frames right
        // away. A handler left from an earlier surface ends its decode thread first.
        if (handler != null) {
            handler.quitSynchronously();
        }
        handler = new CaptureActivityHandler(getContext(), viewfinderView, 0);
        handler.setDecodeListener(new OnDecodeListener() {
            @Override
            public void onDecodeResult(Result result, Bitmap barcode) {
                // A true return from callBackResult means the result was consumed there, so the
                // subclass is not called.
                if (!callBackResult(result)) {
                    handleDecode(result, barcode);
                }
            }
        });
    }

    private void handleQrCodeImage(String picturePath) {
        // Frees the previous picked bitmap and cancels its task before starting a new decode.
        cancelAsyncTask();
        decodeBitmap = getDecodeAbleBitmap(picturePath);
        asyncTask = new DecodeAsyncTask();
        asyncTask.execute(decodeBitmap);
    }

    //读取二维码图片，按高度缩小采样
    private Bitmap getDecodeAbleBitmap(String picturePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置inJustDecodeBounds为true只读出图片信息尺寸
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            // 现在options中其实已经保存了图片的一些信息了比如宽和高
            // 设置好BitmapFactory的options的信息，进行第二次解析
            // 设定高度为400px左右
            int reqHeight = 400;
            // Integer division picks the sample size: a 3000 px tall image gives 7, while one
            // under 400 px gives 0, which is raised to 1 so it is read at full size.
            int sampleSize = options.outHeight / reqHeight;
            options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
            // 现在可以真正的读取图片内容了
            options.inJustDecodeBounds = false;
            Bitmap doneSmallBitmap = BitmapFactory.decodeFile(picturePath, options);
            return doneSmallBitmap;
        } catch (Exception e) {
            // Any failure yields null, and decodeFile also returns null for a file it cannot
            // decode; decodeQRCode then returns null in turn.
            return null;
        }
    }

    //解析图片的二维码
    public Result decodeQRCode(Bitmap bitmap) {
        Result result = null;
        Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            // decode throws when no code is found; the catch turns that, and a null bitmap, into a
            // null result.
            result = reader.decode(bitmap1, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //返回需要添加到底部布局中的layout，返回0则不添加
    public abstract int getBottomLayout();

    public void setAnimLineBg(int resId, int height) {
        // Passing 0 for either argument keeps the current image or height.
        if (resId != 0) {
            scanLine.setImageResource(resId);
        }
        if (height != 0) {
            scanLine.getLayoutParams().height = height;
            scanLine.requestLayout();
            // The animation distance depends on the line height, so the animation is rebuilt when
            // the height changes.
            createTranslateAnimation();
        }
    }

    public void setViewfinderBg(int resId, int transPaintStyle) {
        Rect scanRect = CameraManager.getInstance().getFramingRect();
        // The resource is scaled to the framing rect's exact width and height before the
        // viewfinder draws it.
        Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource
                (context.getResources(), resId), scanRect.right - scanRect.left, scanRect.bottom - scanRect.top);
        viewfinderView.setViewfinderBitmap(bitmap, transPaintStyle);
    }

    //扫码之后的处理结果，交给子类处理
    public abstract void handleDecode(final Result result, Bitmap doneSmallBitmap);

    private void cancelAsyncTask() {
        if (decodeBitmap != null && !decodeBitmap.isRecycled()) {
            decodeBitmap.recycle();
            decodeBitmap = null;
        }
        if (asyncTask != null && !asyncTask.isCancelled()) {
            // cancel(true) may interrupt the background decode, and a cancelled AsyncTask does not
            // call onPostExecute, so a stale image result is not delivered.
            asyncTask.cancel(true);
        }
    }

    //解析二维码图片的任务task
    public class DecodeAsyncTask extends AsyncTask<Bitmap, Integer, Result> {

        private DecodeAsyncTask() {
        }

        @Override
        public Result doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            // Runs off the main thread; a null bitmap or an image with no code gives a null
            // result.
            return decodeQRCode(bitmap);
        }

        @Override
        public void onPostExecute(Result result) {
            super.onPostExecute(result);
            // The result can be null here, so callBackResult and handleDecode receive null when
            // the image held no readable code.
            if (!callBackResult(result)) {
                handleDecode(result, decodeBitmap);
            }
        }
    }
}
