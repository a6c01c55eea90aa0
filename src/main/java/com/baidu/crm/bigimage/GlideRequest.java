package com.baidu.crm.bigimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Every override narrows the return type to GlideRequest, so chained builder calls keep this
 * subclass. Each cast throws ClassCastException if the superclass returns a builder of another
 * class. The transcode type is fixed when the request is built and never changes through these
 * calls.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // All four arguments go straight to RequestBuilder. transcodeClass must match
        // TranscodeType, or later casts of loaded resources fail.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> k0(@Nullable RequestListener<TranscodeType> requestListener) {
        // The listener may be null.
        return (GlideRequest<TranscodeType>) super.k0(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> requestOptions) {
        // Accepts any BaseRequestOptions subclass, so plain RequestOptions can be applied here
        // too.
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // The cast holds only while the superclass clone keeps the runtime class GlideRequest.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> e(@NonNull Class<?> aClass) {
        return (GlideRequest<TranscodeType>) super.e(aClass);
    }


    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> f(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.f(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> g(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.g(downsampleStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> h(@DrawableRes int i) {
        return (GlideRequest<TranscodeType>) super.h(i);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> y0(@Nullable RequestListener<TranscodeType> requestListener) {
        // This override also accepts a null listener.
        return (GlideRequest<TranscodeType>) super.y0(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> z0(@Nullable File file) {
        // The file may be null.
        return (GlideRequest<TranscodeType>) super.z0(file);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> A0(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The resource id may be null. It is annotated as either a drawable or a raw resource.
        return (GlideRequest<TranscodeType>) super.A0(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> B0(@Nullable Object o) {
        // Accepts any object, including null, and returns the same GlideRequest type.
        return (GlideRequest<TranscodeType>) super.B0(o);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> C0(@Nullable String s) {
        // The string may be null.
        return (GlideRequest<TranscodeType>) super.C0(s);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> M() {
        return (GlideRequest<TranscodeType>) super.M();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> N() {
        return (GlideRequest<TranscodeType>) super.N();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> O() {
        return (GlideRequest<TranscodeType>) super.O();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> P() {
        return (GlideRequest<TranscodeType>) super.P();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> R(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.R(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequest<TranscodeType> T(@NonNull Class<Y> aClass, @NonNull Transformation<Y> transformation) {
        // The class and the transformation share type Y, so a transformation cannot be paired with
        // a class of a different type.
        return (GlideRequest<TranscodeType>) super.T(aClass, transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> U(int i, int i1) {
        return (GlideRequest<TranscodeType>) super.U(i, i1);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> V(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.V(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequest<TranscodeType> a0(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequest<TranscodeType>) super.a0(option, y);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> b0(@NonNull Key key) {
        return (GlideRequest<TranscodeType>) super.b0(key);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> c0(@FloatRange(from = 0.0d, to = 1.0d) float v) {
        // The float is annotated to stay within 0.0 to 1.0 inclusive.
        return (GlideRequest<TranscodeType>) super.c0(v);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> d0(boolean b) {
        return (GlideRequest<TranscodeType>) super.d0(b);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> e0(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.e0(theme);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> f0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.f0(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> j0(boolean b) {
        return (GlideRequest<TranscodeType>) super.j0(b);
    }

}
