/*
 * Wraps the Fresco image pipeline to prefetch images, clear memory caches and decode a URL into a
 * Bitmap handed to a LoadBitmapListener. loadImage defers to loadImageWithPlaceholder, which may
 * show a placeholder and then calls loadBitmap, then loadBitmapResized with no target size. The
 * listener gets the bitmap on success and null on failure, an empty URL or a missing view. The
 * ImageView itself only receives the placeholder; showing the bitmap is up to the listener.
 */
package com.baidu.newbridge.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.crm.customui.imageview.LoadBitmapListener;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/***
 * Fresco 图片加载库的工具类
 */
public class FrescoUtils {

    /**
     * 预加载图片
     *
     */
    public static void prefetchImage(String url) {
        if (TextUtils.isEmpty(url)) return;
        // Decodes into the bitmap memory cache with no caller context; the result is not observed.
        Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(Uri.parse(url)), null);
    }

    /**
     * 清除内存中的图片缓存
     */
    public static void clearImageCache() {
        // Only memory caches are cleared; disk caches keep their entries.
        Fresco.getImagePipeline().clearMemoryCaches();
    }


    /**
     * 加载图片并回调 bitmap
     */
    public static void loadImage(final ImageView imageView,
                                 final String imageUri,
                                 LoadBitmapListener loadBitmapListener) {
        // A placeholder of 0 means none is set.
        loadImageWithPlaceholder(imageView, imageUri, 0, loadBitmapListener);
    }

    /**
     * 加载图片并回调 bitmap，placeholderImage 不为 0 时先设置占位图
     */
    public static void loadImageWithPlaceholder(final ImageView imageView,
                                                final String imageUri,
                                                int placeholderImage,
                                                LoadBitmapListener loadBitmapListener) {
        if (imageView == null) {
            notifyLoad(loadBitmapListener, null);
            return;
        }
        // An empty URL with a placeholder ends here without a request; with no placeholder,
        // loadBitmapResized reports the null instead.
        if (TextUtils.isEmpty(imageUri) && placeholderImage != 0) {
            imageView.setImageResource(placeholderImage);
            notifyLoad(loadBitmapListener, null);
            return;
        }
        // This is set before the asynchronous load so it shows while fetching; the loaded result
        // does not replace it here.
        if (placeholderImage != 0) {
            imageView.setImageResource(placeholderImage);
        }
        FrescoUtils.loadBitmap(imageView.getContext(), imageUri,
                bitmap -> notifyLoad(loadBitmapListener, bitmap));
    }

    private static void notifyLoad(LoadBitmapListener loadBitmapListener, Bitmap bitmap) {
        if (loadBitmapListener != null) {
            loadBitmapListener.onBitmapLoaded(bitmap);
        }
    }

    public static void loadBitmap(Context context, String url, LoadBitmapListener loadBitmapListener) {
        // Zero sizes mean no ResizeOptions, so the image decodes at full size.
        loadBitmapResized(context, url, 0, 0, loadBitmapListener);
    }


    /**
     * 加载 bitmap, 宽高都不为 0 时按指定尺寸二次采样
     */
    private static void loadBitmapResized(Context context,
                                          String url,
                                          int targetWidth,
                                          int targetHeight, final LoadBitmapListener callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) callback.onBitmapLoaded(null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Both sizes must be nonzero; a single zero turns resizing off.
        if (targetHeight != 0 && targetWidth != 0) {
            builder.setResizeOptions(new ResizeOptions(targetWidth, targetHeight));//图片太大，需要二次采样
        }
        builder.setProgressiveRenderingEnabled(true);
        ImageRequest request = builder.build();
        // CallerThreadExecutor runs callbacks on whatever thread delivers the result instead of
        // posting to the main thread, so listeners that touch views should check which thread they
        // are on.
        Fresco.getImagePipeline().fetchDecodedImage(request, context).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (callback != null) {
                    callback.onBitmapLoaded(bitmap);
                }
            }

            // These overrides only call the parent, which keeps its unwrapping of the result into
            // onNewResultImpl(Bitmap).
            @Override
            public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onNewResult(dataSource);
            }

            @Override
            public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onFailure(dataSource);
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onCancellation(dataSource);
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onProgressUpdate(dataSource);
            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onNewResultImpl(dataSource);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (callback != null) callback.onBitmapLoaded(null);
            }
        }, CallerThreadExecutor.getInstance());
    }


    /**
     * Sets a non-null result on its imageView field, which must be assigned first; a null result
     * leaves the current image in place.
     */
    static final class ImageViewBitmapListener implements LoadBitmapListener {

        ImageView imageView;

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if (bitmap != null) imageView.setImageBitmap(bitmap);
        }

    }
}
