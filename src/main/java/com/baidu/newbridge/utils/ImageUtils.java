/*
 * Downloads an image by URL after asking for permission to write to external storage, then saves
 * the bitmap to the device album and reports to an optional listener. A progress dialog is shown
 * and dismissed only when the context is a BaseFragActivity. On denial a toast asks for the
 * storage permission, and the listener is not called.
 */
package com.baidu.newbridge.utils;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.crm.te.share.listener.OnImgDownloadListener;
import com.baidu.crm.te.share.utils.BADownloadImg;
import com.baidu.crm.utils.BitmapUtils;
import com.baidu.crm.utils.permission.PermissionListener;
import com.baidu.crm.utils.permission.PermissionManager;
import com.baidu.crm.utils.permission.PermissionOptions;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;

import java.util.List;

public class ImageUtils {

    public static void saveBitmapToAlbum(final Context context, Bitmap bitmap) {
        // Delegates to BitmapUtils.saveImage, passing null for the three trailing arguments.
        BitmapUtils.saveImage(context, bitmap, null, null, null);
    }

    public static void downloadImage(Context context, String imageUrl, OnImgDownloadListener listener) {
        PermissionOptions.Builder builder = new PermissionOptions.Builder();
        builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        builder.setGuideOpenPermissionTitle("爱采购申请使用文件存储权限");
        builder.setGuideOpenPermissionMessage("爱采购需要向您申请文件存储权限以便为您提供下载图片、视频、文件等服务，点击去打开可以在系统设置里设置允许，拒绝或取消授权不影响您使用其他服务");
        builder.setPermissionTitle("文件存储权限使用说明");
        builder.setPermissionMessage("用于下载图片、视频、文件等服务");
        PermissionManager.getInstance(context).request(builder.build(), new PermissionListener() {
            @Override
            public void onGranted(boolean allPermissionsGranted) {
                // The dialog goes up before the download starts, and each outcome callback
                // dismisses it, so it stays visible until one of them fires.
                if (context instanceof BaseFragActivity) {
                    ((BaseFragActivity) context).showDialog(null);
                }
                BADownloadImg downloadImg = new BADownloadImg();
                downloadImg.setOnImgDownloadListener(new OnImgDownloadListener() {
                    @Override
                    public void onDownloadError() {
                        // The listener may be null; the error is forwarded before the dialog is
                        // dismissed.
                        if (listener != null) {
                            listener.onDownloadError();
                        }
                        if (context instanceof BaseFragActivity) {
                            ((BaseFragActivity) context).dismissDialog();
                        }
                    }

                    @Override
                    public void onDownloadSuccess(Bitmap bitmap) {
                        // The save runs before the listener is notified, so a listener sees
                        // success only after saveImage has returned.
                        saveBitmapToAlbum(context, bitmap);
                        if (listener != null) {
                            listener.onDownloadSuccess(bitmap);
                        }
                        if (context instanceof BaseFragActivity) {
                            ((BaseFragActivity) context).dismissDialog();
                        }
                    }
                });
                downloadImg.download(imageUrl);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast("需要开启存储权限");
            }
        });
    }

}
