/*
 * Gets a long screenshot bitmap from a listener and saves it as a JPEG in the device's pictures
 * folder. share() asks screenShotListener for a bitmap. When it gets one, it passes it to
 * saveBitmapToAlbum, which requests storage permission and, once granted, calls saveBitmapToFile
 * to write the file and request a media scan on a new thread. A screenshot source must be set
 * through setScreenShotListener or the public field before share(), or nothing is saved.
 * supports() accepts every type.
 */
package com.baidu.crm.te.share.channel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.baidu.crm.te.share.R;
import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.listener.OnGetBitMapListener;
import com.baidu.crm.te.share.listener.OnLongScreenShotListener;
import com.baidu.crm.utils.permission.PermissionListener;
import com.baidu.crm.utils.permission.PermissionManager;
import com.baidu.crm.utils.permission.PermissionOptions;
import com.baidu.crm.utils.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BALongScreenShotChannel extends BAShareBaseChannel{
    /**
     * Source of the bitmap; while it is null, share() saves nothing.
     */
    public OnLongScreenShotListener screenShotListener;

    @Override
    public int getCode() {
        return -103;
    }

    @Override
    public int getIcon() {
        return R.drawable.bashare_icon_share_long_pic;
    }

    @Override
    public String getName() {
        return "生成长图";
    }

    @Override
    public boolean supports(Context context, String type) {
        return true;
    }

    @Override
    public void share(Context context, String type, BAShareData data, OnBAPriShareListener shareListener) {
        // With no screenshot source, the success callback still fires even though no image is
        // produced.
        if (screenShotListener != null) {
            Bitmap bitmap = screenShotListener.getLongScreenShot();
            if (bitmap != null) {
                saveBitmapToAlbum(context,bitmap);
                if (shareListener != null) {
                    shareListener.onShareSuccess(getCode());
                }
            } else {
                // A null bitmap leads to a request for a new screenshot; this branch reports
                // neither success nor failure to shareListener.
                screenShotListener.requestLongScreenShot(new OnGetBitMapListener() {
                });
            }
        } else if (shareListener != null) {
            shareListener.onShareSuccess(getCode());
        }
    }

    /**
     * 保存到相册
     * @param context
     * @param bitmap
     */
    public final void saveBitmapToAlbum(final Context context, final Bitmap bitmap) {
        // A null bitmap returns before any permission prompt is shown.
        if (bitmap == null) {
            return;
        }
        PermissionOptions.Builder option = new PermissionOptions.Builder();
        String appName = "爱企查";
        // The app name used in the permission texts depends on the running package name; a null
        // context keeps the first name.
        if (context != null && "com.baidu.crm.app.aipurchase".equals(context.getPackageName())) {
            appName = "爱采购";
        }
        option.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        option.setGuideOpenPermissionTitle(appName + "申请使用文件存储权限");
        option.setGuideOpenPermissionMessage(appName + "需要向您申请文件存储权限" +
                "以便为您提供扫码登录、拍照识别企业信息、扫描名称、保存、上传或下载图片、文件等服务，点击去打开可以在系统设置里设置允许，拒绝或取消授权不影响您使用其他服务");
        option.setPermissionTitle("文件存储权限使用说明");
        option.setPermissionMessage("用于保存、上传或下载图片、文件等服务");
        // The result arrives later through the callback. On grant, saveBitmapToFile only starts a
        // thread, so the toast appears right away, before the file write finishes.
        PermissionManager.getInstance(context).request(option.build(), new PermissionListener() {
            @Override
            public void onGranted(boolean b) {
                saveBitmapToFile(context, bitmap);
                ToastUtil.showToast("已保存到相册");
            }

            @Override
            public void onDenied(List<String> list) {
                ToastUtil.showToast("需要开启存储权限");
            }
        });
    }
    /**
     * 保存图片 到指定路径
     */
    public void saveBitmapToFile(final Context context, final Bitmap bitmap) {
        // Compression and file I/O run on a new thread. An IOException is printed and ends the
        // thread before the media-scan broadcast.
        new Thread() {
            @Override
            public void run() {
                String storage = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES;
                FileOutputStream fos = null;
                try {
                    File temFile = new File(storage);
                    // The result of mkdir is not checked, so if the folder can't be created, the
                    // FileOutputStream constructor below throws.
                    if (!temFile.exists()) {
                        temFile.mkdir();
                    }
                    // The name is the current time in milliseconds, for example 123456789.jpg, so
                    // two saves within the same millisecond would share one file name.
                    String path = System.currentTimeMillis() + ".jpg";
                    File bitmapFile = new File(temFile, path);
                    fos = new FileOutputStream(bitmapFile);
                    // 100 is the highest JPEG quality setting, so size is traded for fidelity.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    Uri localUri = Uri.fromFile(bitmapFile);
                    // The scan broadcast asks the media scanner to index the new file so gallery
                    // apps can list it.
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    context.sendBroadcast(localIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void setScreenShotListener(OnLongScreenShotListener screenShotListener) {
        this.screenShotListener = screenShotListener;
    }
}
