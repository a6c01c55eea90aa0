/*
 * Resolves the image for a share in priority order: an existing bitmap, then a drawable resource,
 * then a download from the content string. The first two paths call the listener synchronously on
 * the caller's thread. The download shows a cancellable progress dialog and routes the result
 * through BADownloadImg, dismissing the dialog after forwarding the result.
 */
package com.baidu.crm.te.share.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnImgDownloadListener;

public class BADownloadImgManger {

    public void downloadImage(final Context context, BAShareData data, final OnImgDownloadListener listener) {
        // Null data reports an error immediately.
        if (null == data) {
            if (null != listener) {
                listener.onDownloadError();
            }
            return;
        }
        if (null != data.getBitmap()) {
            if (null != listener) {
                listener.onDownloadSuccess(data.getBitmap());
            }
        } else if (0 != data.getResId()) {
            loadFromResource(context, data, listener);
        } else {
            loadFromUrl(context, data, listener);
        }
    }

    public final void loadFromResource(final Context context, BAShareData data, final OnImgDownloadListener listener) {
        // decodeResource returns null if the resource cannot be decoded, and that null still goes
        // to onDownloadSuccess.
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), data.getResId());
        if (null != listener) {
            listener.onDownloadSuccess(src);
        }
    }

    public final void loadFromUrl(final Context context, BAShareData data, final OnImgDownloadListener downloadListener) {
        final BADownloadImg imgLoad = new BADownloadImg();
        final ProgressDialog dialog = createProgressDialog(context, imgLoad);
        // The wrapper forwards first and dismisses afterwards; dismiss failures are printed so
        // they never reach the caller.
        imgLoad.setOnImgDownloadListener(new OnImgDownloadListener() {
            @Override
            public void onDownloadError() {
                if (null != downloadListener) {
                    downloadListener.onDownloadError();
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadSuccess(final Bitmap bitmap) {
                if (null != downloadListener) {
                    downloadListener.onDownloadSuccess(bitmap);
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Content, not imageUrl, is used as the download address.
        imgLoad.download(data.getContent());
    }

    public final ProgressDialog createProgressDialog(final Context context, final BADownloadImg downloadImg) {
        final ProgressDialog progressDialog = new ProgressDialog(context, 3);
        progressDialog.setMessage("正在加载中...");

        // 取消对话框时同时取消下载
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != downloadImg) {
                    downloadImg.cancel();
                }
            }
        });
        // A failing show is only printed; the download still starts and the dialog is still
        // returned.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }
}
