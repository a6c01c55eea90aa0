package com.baidu.crm.customui.imageview;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * imageView must be set before use. A null bitmap is ignored, so the previous image stays.
 */
class FrescoUtils$1 implements LoadBitmapListener {
    public ImageView imageView;

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if(bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
