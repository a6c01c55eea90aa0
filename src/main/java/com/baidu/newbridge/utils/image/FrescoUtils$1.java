package com.baidu.newbridge.utils.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.crm.customui.imageview.LoadBitmapListener;

/**
 * The imageView field must be set before onLoad delivers a non-null bitmap.
 */
final class FrescoUtils$1 implements LoadBitmapListener {

    ImageView imageView;

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves the current image, such as a placeholder, untouched.
        if (bitmap != null) imageView.setImageBitmap(bitmap);
    }

}
