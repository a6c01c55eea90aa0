/*
 * Fresco-backed view that loads a GIF from an app resource and controls its animation. loadGif
 * builds a request with a custom GIF decoder and installs a controller whose listener captures the
 * resulting Animatable; start and stop act on that Animatable once it exists. Because loading is
 * asynchronous, a start call made before the image arrives only sets a flag, and the listener
 * starts playback when the image is set.
 */
package com.baidu.crm.customui.imageview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.animated.giflite.GifDecoder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class GifImageView extends AImageView {

    private boolean autoPlay;
    private boolean started;
    private Animatable animatable;

    /**
     * Keeps the Animatable for start and stop, and starts it at once if autoPlay was requested or
     * start was already called; exceptions from starting are printed and swallowed.
     */
    public BaseControllerListener<ImageInfo> gifControllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            animatable = anim;
            if (anim != null) {
                try {
                    if (autoPlay || started) {
                        anim.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public GifImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadGif(int resID, boolean autoPlay) {
        this.autoPlay = autoPlay;
        Uri uri = Uri.parse("res://" + getContext().getPackageName() + "/" + resID);
        ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                .setCustomImageDecoder(new GifDecoder())
                .build();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder.setImageDecodeOptions(imageDecodeOptions);
        ImageRequest request = builder.build();

        AbstractDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(autoPlay)
                .setControllerListener(gifControllerListener);
        setController(draweeControllerBuilder.build());
    }

    /**
     * The flag is set before the null check, so a start issued before loading finishes is honoured
     * by the listener.
     */
    public void start() {
        started = true;
        if (animatable == null) return;
        try {
            animatable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * started is left true, so a later load into this view still starts playing when its image is
     * set.
     */
    public void stop() {
        if (animatable == null) return;
        try {
            animatable.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
