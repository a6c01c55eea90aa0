// Stand-in for com.baidu.swan.network.manager.SwanHttpManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.network.manager;

import com.baidu.searchbox.http.request.HttpRequestBuilder;
import com.baidu.swan.network.config.SwanNetworkConfig;

public class SwanHttpManager {

    private static final SwanHttpManager INSTANCE = new SwanHttpManager();

    public static SwanHttpManager getDefault() {
        return INSTANCE;
    }


    public static SwanHttpManager getInstance() {
        return INSTANCE;
    }

    private final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    /** Sends the request in the background; its callback parses the answer and gets the result or the failure. */
    public void executeRequest(final SwanNetworkConfig config) {
        final okhttp3.Request request;
        try {
            request = new okhttp3.Request.Builder().url(config.url).method(config.method, null).build();
        } catch (IllegalArgumentException e) {
            if (config.callback != null) {
                config.callback.onFail(e);
            }
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                if (config.callback != null) {
                    config.callback.onFail(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                if (config.callback == null) {
                    return;
                }
                try {
                    config.callback.onSuccess(config.callback.parseResponse(response, response.code()), response.code());
                } catch (Exception e) {
                    config.callback.onFail(e);
                }
            }
        });
    }

    public Object applyConfig(HttpRequestBuilder requestBuilder, SwanNetworkConfig config) { return null;
    }

    public Object getOkHttpClient() { return null;
    }
}
