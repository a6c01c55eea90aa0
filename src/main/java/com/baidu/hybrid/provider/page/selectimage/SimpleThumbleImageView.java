/*
 * Thumbnail variant of SimpleLoadImageView. It decodes the file to the view's own size instead of
 * sampling against the screen size, and loading, caching and listener handling stay in the parent.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.baidu.tuan.core.util.BDUtils;

public class SimpleThumbleImageView extends SimpleLoadImageView{

    public SimpleThumbleImageView(Context context) {
        super(context);
    }
    
    public SimpleThumbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleThumbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public Bitmap decodeLoadImage(String path){
        // Before layout the width or height is 0, so that side falls back to 80dp. The thumbnail
        // is then rotated using the file path.
        return AlbumUtil.rotateImage(AlbumUtil.getImageThumbnail( path, getWidth() == 0 ? BDUtils.dip2px(getContext(), 80.0F) : getWidth(),
                                                                  getHeight() == 0 ? BDUtils.dip2px(getContext(), 80.0F) : getHeight()), path);
    }
}
