// Stand-in for com.baidu.swan.bdtls.impl.BdtlsImpl (the engine's encrypted transport, not in the tree): the host sends
// nothing through it, so no request is made and no callback is called.
package com.baidu.swan.bdtls.impl;

import androidx.annotation.NonNull;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.swan.apps.adaptation.interfaces.IBdtls;
import com.baidu.swan.apps.api.module.network.CloudCacheSwitch;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.pms.network.PMSHttpClient;

import java.util.Map;

import okhttp3.Callback;

import org.json.JSONObject;

public class BdtlsImpl implements IBdtls {

    @Override
    public void handleResponseBytes(byte[] bytes) {
    }

    @Override
    public <T> void sendRequest(@NonNull String url, Map<String, String> headers, Map<String, String> params, byte[] body,
                                String mediaType, @NonNull ResponseCallback<T> responseCallback) {
    }

    @Override
    public void requestPmsPackage(String url, String body, PMSHttpClient.PMSHttpClientCallback clientCallback) {
    }

    @Override
    public boolean tryCloudCacheRequest(@NonNull SwanApp swanApp, @NonNull JSONObject requestParams, @NonNull String url,
                                        @NonNull String method, Callback callback, CloudCacheSwitch.State state,
                                        TypedCallback<String> resultCallback) {
        return false;
    }
}
