package com.baidu.crm.bigimage;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override only narrows the return type, so chained calls keep GlideOptions. The casts throw
 * ClassCastException if the superclass returns an object of any other class.
 */
public final class GlideOptions extends RequestOptions {


    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions a0(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideOptions) super.a0(option, y);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions b0(@NonNull Key key) {
        return (GlideOptions) super.b0(key);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions c0(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        // The float is annotated to stay within 0.0 to 1.0 inclusive.
        return (GlideOptions) super.c0(f);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions d0(boolean z) {
        return (GlideOptions) super.d0(z);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions e0(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.e0(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions f0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.f0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions j0(boolean z) {
        return (GlideOptions) super.j0(z);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions a(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        // Takes any BaseRequestOptions, not only GlideOptions, but still returns this type.
        return (GlideOptions) super.a(baseRequestOptions);
    }

    @NonNull
    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        // The cast holds only while the superclass clone keeps the runtime class.
        return (GlideOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions e(@NonNull Class<?> cls) {
        return (GlideOptions) super.e(cls);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideOptions f(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.f(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideOptions g(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.g(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions h(@DrawableRes int drawableRes) {
        return (GlideOptions) super.h(drawableRes);
    }

    @NonNull
    @Override
    public GlideOptions M() {
        return (GlideOptions) super.M();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions N() {
        return (GlideOptions) super.N();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions O() {
        return (GlideOptions) super.O();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions P() {
        return (GlideOptions) super.P();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideOptions U(int width, int height) {
        // Width and height are passed through unchanged.
        return (GlideOptions) super.U(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions V(@NonNull Priority priority) {
        return (GlideOptions) super.V(priority);
    }

}
