package com.baidu.crop;

import android.graphics.Bitmap;

/**
 * Implementation for receiving cropped Bitmap.
 */
public interface OnCropListener {

    /**
     * Success to crop Bitmap, [bitmap] contains cropped image data.
     *
     * @param bitmap cropped Bitmap.
     */
    void onSuccess(Bitmap bitmap);

    /**
     * Failed to crop Bitmap.
     */
    void onError(Exception e);
}
