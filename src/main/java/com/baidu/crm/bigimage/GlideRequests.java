/*
 * Extends Glide's RequestManager so that the requests it creates are GlideRequest builders and the
 * options it keeps are GlideOptions. The overridden as method is the factory. The casts in the
 * other methods rely on the base building its requests through as. setRequestOptions keeps the
 * stored options of the GlideOptions class.
 */
package com.baidu.crm.bigimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    // 非GlideOptions类型的请求选项先包装成GlideOptions再设置
    @Override
    protected synchronized void setRequestOptions(@NonNull RequestOptions options) {
        // This branch keeps the stored default options of the GlideOptions class, which the casts
        // in GlideOptions chains depend on. A GlideOptions argument is kept as the same object
        // rather than copied.
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideOptions().apply(options));
        }
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    // 创建自定义的GlideRequest，使返回的请求都是GlideRequest类型
    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> aClass) {
        // Passes the inherited fields glide and context unchanged, together with this manager and the
        // requested class.
        return new GlideRequest<ResourceType>(glide, this, aClass, context);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }


    @CheckResult
    @Override
    @NonNull
    public GlideRequest<File> downloadOnly() {
        // downloadOnly yields a File holding the cached source data instead of a decoded image.
        return (GlideRequest<File>) super.downloadOnly();
    }



    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Both load overloads start a Drawable request and then set the model, so the result type
        // here is always Drawable.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }


}
