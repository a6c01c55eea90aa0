/*
 * Image load callback: success must be implemented, and the error hook does nothing unless
 * overridden.
 */
package com.baidu.crm.te.share.listener;

import android.graphics.Bitmap;

public abstract class OnImgDownloadListener {
    public abstract void onDownloadSuccess(Bitmap bitmap);

    public void onDownloadError() {

    }
}
