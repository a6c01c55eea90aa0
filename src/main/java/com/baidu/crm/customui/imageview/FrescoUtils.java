/*
 * Loads images through the Fresco pipeline and hands the decoded Bitmap to a LoadBitmapListener on
 * the main thread. The view-facing methods chain down to loadBitmapResized. That method builds the
 * request, subscribes to the decoded result and posts a copy of it to the listener, or null on
 * failure or an empty URL. Loading into a view only shows the placeholder; the bitmap reaches the
 * view only if the listener sets it, as ImageViewBitmapListener does. Two further methods clear
 * the pipeline caches, either entirely or for one URL.
 */
package com.baidu.crm.customui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtils {

    //加载图片到ImageView
    public static void loadIntoView(ImageView imageView, String url, LoadBitmapListener listener) {
        loadIntoViewWithPlaceholder(imageView, url, 0, listener);
    }

    //加载图片到ImageView，带占位图
    public static void loadIntoViewWithPlaceholder(ImageView imageView, String url, int placeHolder, LoadBitmapListener listener) {
        // Without a view nothing is loaded and the listener gets null.
        if (imageView == null) {
            notifyListener(listener, null);
            return;
        }

        // An empty URL with a placeholder shows the placeholder and reports null; without a
        // placeholder it falls through, and loadBitmapResized reports null.
        if (TextUtils.isEmpty(url)) {
            if (placeHolder != 0) {
                imageView.setImageResource(placeHolder);
                notifyListener(listener, null);
                return;
            }
        }

        // Zero means no placeholder; otherwise the placeholder stays shown while the load runs.
        if (placeHolder != 0) {
            imageView.setImageResource(placeHolder);
        }

        // The result goes only to the listener; this call never sets it on the view.
        loadBitmap(imageView.getContext(), url, bmp -> notifyListener(listener, bmp));
    }

    //加载图片
    public static void loadBitmap(Context context, String url, LoadBitmapListener listener) {
        loadBitmapResized(context, url, 0, 0, listener);
    }

    public static void notifyListener(LoadBitmapListener listener, Bitmap bitmap) {
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }

    //按指定尺寸加载图片
    public static void loadBitmapResized(Context context, String url, int width, int height, final LoadBitmapListener listener) {
        if ( TextUtils.isEmpty(url)) {
            notifyListener(listener, null);
            return;
        }

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Resizing applies only when both sizes are nonzero, so 200 by 0 decodes at full size.
        if (width != 0 && height != 0) {
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            builder.setResizeOptions(resizeOptions);
        }

        builder.setProgressiveRenderingEnabled(true); //开启渐进式显示

        //创建加载好的图片数据的监听器
        ImageRequest imageRequest = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs these callbacks on whatever thread the pipeline delivers on,
        // hence the posts to the main looper.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                // The pipeline releases its bitmap when this returns, so hand a copy to the listener.
                final Bitmap copy = bitmap == null ? null : bitmap.copy(
                        bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                new Handler(Looper.getMainLooper()).post(() -> notifyListener(listener, copy));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // Failure also reports null, so listeners cannot tell it apart from an empty URL.
                new Handler(Looper.getMainLooper()).post(() -> notifyListener(listener, null));
            }
        }, CallerThreadExecutor.getInstance());
    }

    //清空所有缓存图片
    public static void clearCache() {
        Fresco.getImagePipeline().clearCaches();
    }

    //清空指定缓存图片
    public static void evictFromCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Fresco.getImagePipeline().evictFromCache(Uri.parse(url));
    }

    /**
     * imageView must be assigned before a result arrives; a null bitmap leaves the view as it is.
     */
    static class ImageViewBitmapListener implements LoadBitmapListener {
        public ImageView imageView;

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if(bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
            }
        }
    }
}
