/*
 * Plugs a custom network client into Glide at startup, so image URL loads go through the OkHttp
 * client that ProgressManager provides.
 */
package com.baidu.crm.bigimage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.crm.bigimage.glide.progress.ProgressManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * 自定义的GlideModule，用于注册解析http和https协议使用okhttp
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // replace drops the loaders registered before for GlideUrl to InputStream and installs
        // this one, so no default URL loader is left beside it.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(ProgressManager.getOkHttpClient()));
    }

}
