package com.baidu.crm.bigimage.glide.progress;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client that Glide loads big images with (registered by MyAppGlideModule).
 */
public class ProgressManager {
    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().build();
        }
        return okHttpClient;
    }
}
