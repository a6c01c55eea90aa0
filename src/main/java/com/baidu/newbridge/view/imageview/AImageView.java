/*
 * Drawee image view that starts with a default placeholder and can register extra HTTP request
 * headers for a URL before loading it. The headers go into the ImageHeaderManger map under the
 * exact URL string, where ElnImageDownloaderFetcher.createConnection looks them up when it opens
 * the connection. The placeholder and scale-type setters share one pattern: they change the
 * existing hierarchy, or build and set a new one if none exists yet.
 */
package com.baidu.newbridge.view.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.crm.app.aipurchase.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

public class AImageView extends SimpleDraweeView {

    /**
     * Off by default. When false, setImageURI(String) loads without registering any headers.
     */
    private boolean needHeader;

    public AImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public AImageView(Context context) {
        super(context);
        init();
    }

    public AImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public boolean isNeedHeader() {
        return needHeader;
    }

    public void setNeedHeader(boolean needHeader) {
        this.needHeader = needHeader;
    }

    private void init() {
        // Every constructor sets this placeholder. Subclasses then apply their own settings on the
        // same hierarchy.
        setDefaultImg(R.drawable.loading_image_default);
    }

    public void setDefaultImg(int id) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // A hierarchy built here sets only the placeholder, so every other hierarchy setting
        // starts at its builder default.
        if (hierarchy == null) {
            GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(getResources());
            hierarchy = builder
                    .setPlaceholderImage(id)
                    .build();
            setHierarchy(hierarchy);
        } else {
            hierarchy.setPlaceholderImage(id);
        }
    }

    public void setDefaultImg(Drawable drawable) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(getResources());
            hierarchy = builder
                    .setPlaceholderImage(drawable)
                    .build();
            setHierarchy(hierarchy);
        } else {
            hierarchy.setPlaceholderImage(drawable);
        }
    }

    @Override
    public void setImageURI(String uriString) {
        // Headers are stored before the parent starts the request, so they are already in the map
        // when the fetcher opens the connection. Only this String overload adds them.
        addHeader(uriString);
        super.setImageURI(uriString);
    }

    public void setImgScaleType(ScalingUtils.ScaleType ty) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(getResources());
            hierarchy = builder
                    .setActualImageScaleType(ty)
                    .build();
            setHierarchy(hierarchy);
        } else {
            hierarchy.setActualImageScaleType(ty);
        }
    }

    private void addHeader(String url) {
        if(!needHeader){
            return;
        }
        // A new map is made on each call and stored under the raw URL, replacing any earlier entry
        // for the same URL.
        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.130 Safari/537.36");
        header.put("Referer", "https://shop.example/affview");
        ImageHeaderManger.getInstance().addHeader(url, header);
    }

}
