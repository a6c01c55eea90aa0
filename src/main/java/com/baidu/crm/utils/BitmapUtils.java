/*
 * Helpers for turning images into bytes or resized bitmaps and for writing them to the shared
 * Pictures folder; decoding and compression return null instead of throwing. Saving runs
 * saveImageBytes to saveImage to saveImageWithPermission, which requests storage-write permission
 * and only on grant starts an AsyncTask that writes the JPEG file and asks the media scanner to
 * index it. The task then reports on the main thread through OnSaveBitmapListener and a toast.
 * Missing input or a denied permission reaches the listener as onFailure without any file being
 * written.
 */
package com.baidu.crm.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.crm.utils.log.LogUtil;
import com.baidu.crm.utils.permission.PermissionListener;
import com.baidu.crm.utils.permission.PermissionManager;
import com.baidu.crm.utils.permission.PermissionOptions;
import com.baidu.crm.utils.toast.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BitmapUtils {

    /**
     * 将Base64解码成byte[] 字节
     *
     * @param base64Str
     * @return Base64 编码的图片字节
     */
    public static byte[] decodeBase64(String base64Str) {
        // Only the segment after the first comma is decoded, so input is expected in a
        // "header,payload" form like a data URI; a string without a comma, a null string or
        // invalid Base64 all land in the catch and yield null.
        try {
            String base64Url = base64Str.split(",")[1];
            return Base64.decode(base64Url, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 压缩图片到结定的大小
     *
     * @param image  源图
     * @param maxSize 需要压缩到指定大小 单位:KB
     * @return
     */
    public static byte[] compressToSize(Bitmap image, int maxSize) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Starts at full JPEG quality and lowers it by 10 per pass until the size fits maxSize
            // or quality reaches 0; a 300 KB first pass with maxSize 100 tries quality 90, 80 and
            // so on, stopping at the first result of 100 KB or less.
            int options = 100;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Integer division floors the size, so an encoding of 100.9 KB counts as 100 and
            // passes a limit of 100.
            int dirtyFile = baos.toByteArray().length / 1024;
            while (dirtyFile > maxSize && options > 0) {
                // Clearing the stream keeps only the newest attempt in the buffer instead of
                // appending to the last one.
                baos.reset();
                options -= 10;
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                dirtyFile = baos.toByteArray().length / 1024;
                LogUtil.logInfo("BitmapUtils", "dirtyFile " + dirtyFile + " options:" + options + " maxSize " + maxSize);
            }
            // If even quality 0 stays over the limit, that last encoding is still returned.
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 图片缩放
     *
     * @param srcBitmap
     * @param scaleWidth
     * @param scaleHeight
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, int scaleWidth, int scaleHeight) {
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();

        Matrix matrix = new Matrix();
        // Each axis gets its own factor, target over source: 400x200 scaled to 100x100 gives 0.25
        // and 0.5, so the aspect ratio is not kept; the final true argument enables filtering
        // while scaling.
        float wScale = ((float) scaleWidth) / srcWidth;
        float hScale = ((float) scaleHeight) / srcHeight;
        matrix.postScale(wScale, hScale);

        Bitmap targetBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcWidth, srcHeight, matrix, true);

        return targetBitmap;
    }

    /**
     * 保存图片到相册
     *
     * @param bitmap
     * @param imgBytes
     * @param fileName
     * @param onSaveBitmapListener
     */
    public static void saveImage(final Context context, final Bitmap bitmap, final byte[] imgBytes, final String fileName, OnSaveBitmapListener onSaveBitmapListener) {
        saveImageWithPermission(context, bitmap, imgBytes, fileName, null, onSaveBitmapListener);
    }

    /**
     * 保存图片到相册
     *
     * @param context              上下文
     * @param bitmap               bitmap
     * @param imgBytes             图片byte数组
     * @param fileName             文件名
     * @param toastToast           toast提示语
     * @param onSaveBitmapListener 保存回调
     */
    public static void saveImageWithPermission(final Context context, final Bitmap bitmap, final byte[] imgBytes, final String fileName, final String toastToast, OnSaveBitmapListener onSaveBitmapListener) {
        // With nothing to write, the listener fails at once and no permission is requested.
        if (null == bitmap && null == imgBytes) {
            if (null != onSaveBitmapListener) {
                onSaveBitmapListener.onFailure();
            }
            return;
        }
        final OnSaveBitmapListener listener = onSaveBitmapListener;
        // Created here but started only from onGranted, so no disk work happens until the storage
        // permission is granted.
        final AsyncTask task = new AsyncTask() {
            @Override
            public Object doInBackground(Object[] params) {
                // Files go into the public Pictures directory on external storage, which is
                // created on first use.
                String imageDir = Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_PICTURES + File.separator;
                boolean isSuccess = true;
                File file = null;
                FileOutputStream fos = null;
                try {
                    file = new File(imageDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Without a file name the current time in milliseconds becomes the name; a
                    // given name replaces any existing file of that name, since FileOutputStream
                    // truncates it.
                    if (TextUtils.isEmpty(fileName)) {
                        file = new File(imageDir, System.currentTimeMillis() + ".jpeg");
                    } else {
                        file = new File(imageDir, fileName + ".jpeg");
                    }
                    fos = new FileOutputStream(file);
                    // A bitmap takes priority when both inputs are given; bytes are written
                    // unchanged, with no re-encoding to JPEG.
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } else if (imgBytes != null) {
                        //如果Bitmap为null，将字节保存为图片
                        fos.write(imgBytes);
                    }
                    fos.flush();
                } catch (Exception e) {
                    isSuccess = false;
                    e.getStackTrace();
                } finally {
                    // Closing in finally releases the stream whether the write succeeded or
                    // failed.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The scan broadcast lets the gallery pick up the new file and is sent only after
                // a successful write.
                if (isSuccess) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                }

                return isSuccess;
            }

            @Override
            public void onPostExecute(Object object) {
                // Runs on the main thread; the caller's toast text replaces the default success
                // message only when it is non-empty.
                if (!(boolean) object) {
                    if (null != listener) {
                        listener.onFailure();
                    }
                    ToastUtil.showLongToast("图片保存失败请重试");
                } else {
                    if (null != listener) {
                        listener.onSuccess();
                    }
                    ToastUtil.showLongToast(TextUtils.isEmpty(toastToast) ? "图片保存成功" : toastToast);
                }
            }
        };
        String appName;
        // The app name shown in the permission dialogs depends on the host package name.
        if (context != null && "com.baidu.crm.app.aipurchase".equals(context.getPackageName())) {
            appName = "爱采购";
        } else {
            appName = "爱企查";
        }
        PermissionOptions permissionOptions = new PermissionOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setGuideOpenPermissionTitle(appName + "申请使用文件存储权限")
                .setGuideOpenPermissionMessage(appName + "需要向您申请文件存储权限以便为您提供扫码登录、拍照识别企业信息、" +
                        "扫描名称、保存、上传或下载图片、文件等服务，点击去打开可以在系统设置里设置允许，" +
                        "拒绝或取消授权不影响您使用其他服务")
                .setPermissionTitle("文件存储权限使用说明")
                .setPermissionMessage("用于保存、上传或下载图片、文件等服务")
                .build();
        // onGranted ignores its boolean argument and starts the task; each save call builds a new
        // task, since an AsyncTask can run only once.
        PermissionManager.getInstance(context).request(permissionOptions, new PermissionListener() {
            @Override
            public void onGranted(boolean result) {
                task.execute();
            }

            @Override
            public void onDenied(List<String> permissions) {
                // A denied permission reports failure and shows a toast, and the task is never
                // started.
                if (null != listener) {
                    listener.onFailure();
                }
                ToastUtil.showLongToast("需要开启存储权限");
            }
        });
    }

    /**
     * 保存图片字节到相册
     *
     * @param imgBytes
     * @param fileName
     * @param onSaveBitmapListener
     */
    public static void saveImageBytes(Context context, byte[] imgBytes, String fileName, OnSaveBitmapListener onSaveBitmapListener) {
        // Only null is rejected here; an empty array continues and is saved as an empty file.
        if (null == imgBytes) {
            if (onSaveBitmapListener != null)
                onSaveBitmapListener.onFailure();
            return;
        }

        saveImage(context, null, imgBytes, fileName, onSaveBitmapListener);
    }

    /**
     * 图片缩放
     *
     * @param srcBitmap
     * @param dstWidth
     * @param dstHeight
     * @return
     */
    public static Bitmap scaleBitmapToSize(Bitmap srcBitmap, int dstWidth, int dstHeight) {
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();

        Matrix matrix = new Matrix();
        // Scales the same way as scaleBitmap, stretching each axis independently to the requested
        // size.
        float wScale = ((float) dstWidth) / srcWidth;
        float hScale = ((float) dstHeight) / srcHeight;
        matrix.postScale(wScale, hScale);

        Bitmap targetBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcWidth, srcHeight, matrix, true);

        return targetBitmap;
    }

}
