/*
 * Handles a tap on a save-image option: it starts the permission-gated download of imageUrl, shows
 * a toast once the image is saved, and dismisses the dialog right away without waiting for the
 * download. All three fields must be set before a click.
 */
package com.baidu.newbridge.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.crm.te.share.listener.OnImgDownloadListener;
import com.baidu.crm.utils.toast.ToastUtil;

class SaveImageClickListener implements View.OnClickListener {

    public Dialog dialog;
    public Context context;
    public String imageUrl;

    @Override
    public void onClick(View v) {
        ImageUtils.downloadImage(context, imageUrl, new OnImgDownloadListener() {
            @Override
            public void onDownloadSuccess(Bitmap bitmap) {
                ToastUtil.showToast("图片已保存到相册");
            }
        });
        dialog.dismiss();
    }
}
