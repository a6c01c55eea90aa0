/*
 * Shows images through Fresco's drawee pipeline and adds GIF decoding, optional request headers,
 * resizing, a memory-cache switch and success or failure callbacks. String URLs go through
 * setImageURI(String). It sends a URL containing ".gif" to a GIF-decoding controller when the
 * static switch is on, and any other URL to the Uri overloads, which build a controller that
 * carries the shared listener. The listener stores the loaded ImageInfo and posts the caller's
 * callback to the view's message queue. The hierarchy setters create a hierarchy when none exists
 * and otherwise change the current one in place.
 */
package com.baidu.crm.customui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.animated.giflite.GifDecoder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashMap;
import java.util.Map;

public class AImageView extends SimpleDraweeView {

    /**
     * Static, so turning it on changes how every instance in the process loads ".gif" URLs.
     */
    public static boolean gifDecodeEnabled;
    /**
     * Read by addHeaders only, so set it before setImageURI(String) for it to affect that load.
     */
    public boolean needHeader;
    /**
     * Only controllers built in loadImageAutoPlay and in the listener branch of setImageURI(Uri,
     * Object) report to this, so set it before starting a load.
     */
    public OnImageLoadListener onImageLoadListener;
    /**
     * Set only by setImageURI(String), so loads started through the Uri or resource methods leave
     * it at its previous value.
     */
    public String imageUrl;
    public boolean disableMemoryCache;
    /**
     * Stays null until a load succeeds while a listener is set, because onFinalImageSet stores it
     * only in that case.
     */
    public ImageInfo imageInfo;
    /**
     * Shared by every controller this view builds; it can run off the main thread, so callbacks
     * are posted to the view's queue.
     */
    public ControllerListener controllerListener = new ControllerListener<ImageInfo>() {
        @Override
        public void onSubmit(String id, Object callerContext) {
            //加载前
        }

        @Override
        public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable animatable) {
            // 加载成功后返回的图片id，和返回的信息
            if (onImageLoadListener != null) {
                AImageView.this.imageInfo = imageInfo;
                // The listener is read again when the posted call runs, not captured here, so a
                // listener swapped in between gets the call.
                post(this::onLoadSucceeded);
            }
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            //中间态
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
        }

        @Override
        public void onFailure(final String id, final Throwable throwable) {
            if (onImageLoadListener != null) {
                // Posted like the success path, so the caller's onFailure runs on the view's
                // thread.
                post(this::onLoadFailed);
            }
        }

        @Override
        public void onRelease(String id) {
            //销毁
        }

        private void onLoadSucceeded() {
            onImageLoadListener.onSuccess();
        }

        private void onLoadFailed() {
            onImageLoadListener.onFailure();
        }
    };

    public AImageView(Context context) {
        super(context);
        init();
    }

    public AImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
    }

    public void setNeedHeader(boolean needHeader) {
        this.needHeader = needHeader;
    }

    /**
     * Builds a fixed User-Agent and Referer pair and gives it to ImageHeaderManger under this
     * exact URL string; it does nothing unless needHeader is true.
     */
    public final void addHeaders(String imageUrl) {
        if (!needHeader) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.130 Safari/537.36");
        headers.put("Referer", "https://b2b.shop.example/affview");
        ImageHeaderManger.getInstance().putHeaders(imageUrl, headers);
    }

    public void setOnImageLoadListener(OnImageLoadListener onImageLoadListener) {
        this.onImageLoadListener = onImageLoadListener;
    }

    /**
     * Any exception from parsing or loading is swallowed, so a bad URL leaves the previous image
     * in place.
     */
    public void loadGif(String url) {
        try {
            Uri uri = Uri.parse(url);
            loadImage(uri);
        } catch (Exception e) {
        }
    }

    public void loadImage(Uri uri) {
        loadImageAutoPlay(uri, true);
    }

    /**
     * Routes every load from loadImage and loadGif; autoPlay decides whether animated images start
     * on their own once set.
     */
    public final void loadImageAutoPlay(Uri uri, boolean autoPlay) {
        // The GIF decoder reads GIFs only; resources, such as the PNGs of loadResourceImage, keep
        // the decoder of their own format.
        if (gifDecodeEnabled && !UriUtil.isLocalResourceUri(uri)) {
            // Forces the GIF decoder for every non-resource URI while the static switch is on,
            // whatever the file extension.
            ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                    .setCustomImageDecoder(new GifDecoder()).build();
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            imageRequestBuilder.setImageDecodeOptions(decodeOptions);
            ImageRequest imageRequest = imageRequestBuilder.build();
            AbstractDraweeControllerBuilder contrBuilder = Fresco.newDraweeControllerBuilder();
            contrBuilder.setImageRequest(imageRequest);
            contrBuilder.setAutoPlayAnimations(autoPlay);
            contrBuilder.setControllerListener(controllerListener);
            setController(contrBuilder.build());
        } else {
            // Reuses the current controller through setOldController, so the view swaps images
            // without building a new holder.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setOldController(getController())
                    .setAutoPlayAnimations(autoPlay);
            DraweeController controller = builder.setControllerListener(controllerListener)
                    .build();
            setController(controller);
        }
    }

    public void loadResourceImage(int resId) {
        try {
            Uri uri = Uri.parse("res:///" + resId);
            loadImage(uri);
        } catch (Exception e) {
        }
    }

    /**
     * A null uri returns without touching the current image; w and h are passed to ResizeOptions,
     * which Fresco uses to decode at a reduced size.
     */
    public void loadResizedImage(Uri uri, int w, int h) {
        if (uri == null) {
            return;
        }
        ResizeOptions resizeOptions = new ResizeOptions(w, h);
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(resizeOptions);
        if (disableMemoryCache) {
            imageRequestBuilder.disableMemoryCache();
        }
        // setImageRequest comes after setUri, so the resized request replaces the plain one that
        // setUri built; no controllerListener is attached here, so onImageLoadListener is not
        // notified for these loads.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(getController())
                .setImageRequest(imageRequestBuilder.build())
                .build();
        setController(draweeController);
    }

    public void loadResizedUrl(String url, int w, int h) {
        // The check is a plain substring test, so "a.gif?x=1" matches too; that branch goes
        // through loadGif and leaves w and h unused.
        if (url != null && url.contains(".gif") && gifDecodeEnabled) {
            loadGif(url);
        } else {
            Uri uri = url != null ? Uri.parse(url) : null;
            loadResizedImage(uri, w, h);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Exceptions thrown while drawing are logged and the frame is skipped instead of crashing
        // the app.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * img is a drawable resource id shown while the real image loads.
     */
    public void setDefaultImg(int img) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(img)
                    .build();
            setHierarchy(hierarchy);
        } else {
            hierarchy.setPlaceholderImage(img);
        }
    }

    public void setDisableMemoryCache(boolean disableMemoryCache) {
        this.disableMemoryCache = disableMemoryCache;
    }

    public void setFadeDuration(int durationMs) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setFadeDuration(durationMs)
                    .build();
            setHierarchy(hierarchy);
        } else {
            hierarchy.setFadeDuration(durationMs);
        }
    }

    @Override
    public void setImageURI(String url) {
        imageUrl = url;
        // Headers are registered only on the non-GIF branch, and addHeaders runs before the load
        // so they exist when it starts.
        if (url != null && url.contains(".gif") && gifDecodeEnabled) {
            loadGif(url);
        } else {
            Uri uri = url != null ? Uri.parse(url) : null;
            addHeaders(url);
            // Fresco's SimpleDraweeView passes this on to the two-argument overload below with a
            // null caller context.
            setImageURI(uri);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // The plain superclass path is used only when nobody listens and caching is on; otherwise
        // a custom controller is needed to attach the listener and the cache flag.
        if (onImageLoadListener == null && !disableMemoryCache) {
            super.setImageURI(uri, callerContext);
        } else {
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(getController())
                    .setUri(uri)
                    .setAutoPlayAnimations(true);
            DraweeController controller = pipelineDraweeControllerBuilder
                    .setControllerListener(controllerListener)
                    .setImageRequest(uri != null ? buildImageRequest(uri) : null)
                    .build();
            setController(controller);
        }
    }

    /**
     * Memory caching is the only setting this adds; disableMemoryCache is read at call time, so
     * toggling it affects later loads only.
     */
    public final ImageRequest buildImageRequest(Uri uri) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (disableMemoryCache) {
            imageRequestBuilder.disableMemoryCache();
        }
        return imageRequestBuilder.build();
    }

    /**
     * Sets how the loaded image fits the view's bounds; the placeholder keeps its own scale type.
     */
    public void setImgScaleType(ScalingUtils.ScaleType scaleType) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(scaleType)
                    .build();
            setHierarchy(hierarchy);
        } else {
            hierarchy.setActualImageScaleType(scaleType);
        }
    }

    public void setDefaultImg(@Nullable Drawable drawable) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(drawable)
                    .build();
            setHierarchy(hierarchy);
        } else {
            hierarchy.setPlaceholderImage(drawable);
        }
    }

    /**
     * Returns what the last successful listener-tracked load reported, or null if there was none.
     */
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
