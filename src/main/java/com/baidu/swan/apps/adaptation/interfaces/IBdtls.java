/*
 * Contract for a request channel. It handles raw response bytes, sends generic HTTP requests
 * reported through a ResponseCallback, tries cloud-cache requests, and requests packages through a
 * PMSHttpClient callback.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.swan.apps.api.module.network.CloudCacheSwitch;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.pms.network.PMSHttpClient;

import java.util.Map;

import okhttp3.Callback;

import org.json.JSONObject;

public interface IBdtls {
    void handleResponseBytes(byte[] bytes);

    <T> void sendRequest(@NonNull String url, @Nullable Map<String, String> headers, @Nullable Map<String, String> params, @Nullable byte[] body, @Nullable String mediaType, @NonNull ResponseCallback<T> responseCallback);

    /**
     * The boolean return value, the okhttp3 Callback and the TypedCallback<String> are separate
     * outputs. swanApp, requestParams, url and method are declared non-null.
     */
    boolean tryCloudCacheRequest(@NonNull SwanApp swanApp, @NonNull JSONObject requestParams, @NonNull String url, @NonNull String method, Callback callback, CloudCacheSwitch.State state, TypedCallback<String> resultCallback);

    void requestPmsPackage(String url, String body, PMSHttpClient.PMSHttpClientCallback clientCallback);
}
