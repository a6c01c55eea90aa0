/*
 * Fetches a splash image through the Fresco image pipeline and reports the result to an
 * OnSplashResLoadListener on the Android main thread. loadImage builds an ImageRequest and
 * subscribes to the decoded-image data source. Requests use a GIF decoder when asked and
 * progressive rendering otherwise. Every outcome, including an empty URL, goes through
 * runOnMainThread, which runs inline on the main looper and otherwise posts to a main-thread
 * Handler.
 */
package com.baidu.crm.splash.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.animated.giflite.GifDecoder;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SplashImgDownloader {

    public void loadImage(Context context, String url, boolean isGif,
                         final OnSplashResLoadListener loadListener) {
        // An empty or null URL fails without touching Fresco; if the caller is already on the main
        // thread, onLoadFailed runs before loadImage returns.
        if (TextUtils.isEmpty(url)) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (loadListener != null) {
                        loadListener.onLoadFailed();
                    }
                }
            });
            return;
        }
        ImageRequest imageRequest;
        // GIFs get a custom GifDecoder in their decode options; static images enable progressive
        // rendering instead.
        if (isGif) {
            ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                    .setCustomImageDecoder(new GifDecoder()).build();

            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url));
            imageRequestBuilder.setImageDecodeOptions(decodeOptions);

            imageRequest = imageRequestBuilder.build();
        } else {
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url));
            imageRequestBuilder.setProgressiveRenderingEnabled(true);
            imageRequest = imageRequestBuilder.build();
        }
        // CallerThreadExecutor runs the subscriber callbacks on whichever pipeline thread delivers
        // the result, so each callback hands off to the main thread itself.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(final Bitmap bitmap) {
                        // Fresco only guarantees the bitmap during this callback, so an immutable
                        // copy is taken before leaving it. A null config falls back to ARGB_8888,
                        // and a null bitmap is reported as a success with null.
                        final Bitmap result = bitmap == null ? null : bitmap.copy(
                                bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                        dispatchToMainThread(SplashImgDownloader.this, new Runnable() {
                            @Override
                            public void run() {
                                if (loadListener != null) {
                                    loadListener.onLoadSuccess(result);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        dispatchToMainThread(SplashImgDownloader.this, new Runnable() {
                            @Override
                            public void run() {
                                if (loadListener != null) {
                                    loadListener.onLoadFailed();
                                }
                            }
                        });
                    }
                }, CallerThreadExecutor.getInstance());
    }

    public static void dispatchToMainThread(final SplashImgDownloader splashLoadManager,
                                             final Runnable runnable) {
        splashLoadManager.runOnMainThread(runnable);
    }

    public final void runOnMainThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }
}
