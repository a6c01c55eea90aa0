/*
 * Callback receiving a loaded Bitmap, or null when none is available.
 */
package com.baidu.crm.customui.imageview;

import android.graphics.Bitmap;

public interface LoadBitmapListener {
    //结果回调
    void onBitmapLoaded(Bitmap bitmap);
}
