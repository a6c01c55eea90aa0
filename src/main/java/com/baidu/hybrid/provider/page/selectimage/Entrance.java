/*
 * Starts the two ways of getting an image: gallery selection through an activity opened by
 * app-scheme URI, and camera capture through TakePhotoUtil. The two constants serve as request
 * codes for their results.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.content.Intent;
import android.net.Uri;

import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.service.ServiceManager;

public class Entrance {

    public static final int TAKE_PHONE = 1000;

    public static final int SELECT_GALLEY = 1001;

    /**
     * Builds "<scheme>://albums" from the configured scheme and passes the limit and title; the
     * result returns under SELECT_GALLEY.
     */
    public void doSelectGalley(HybridContainer hybrid, int limit) {
        Intent secondActivity = new Intent(Intent.ACTION_VIEW,
                Uri.parse(ServiceManager.instance().configService().getLocalString("scheme") + "://albums"));
        secondActivity.putExtra("limit", limit);
        secondActivity.putExtra("title", "选择图片");
        hybrid.startActivityForResult(secondActivity, SELECT_GALLEY);
    }

    /**
     * Returns the helper after take() has been called so the caller can keep it.
     */
    public TakePhotoUtil doTakePhoto(HybridContainer hybrid) {
        TakePhotoUtil takePhotoUtil = new TakePhotoUtil(hybrid);
        takePhotoUtil.take();
        return takePhotoUtil;
    }

}
