// Stand-in for com.baidu.searchbox.http.request.HttpRequest (the searchbox HTTP stack's request, not in the tree): only the members the tree uses.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.callback.StatResponseCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs the request on OkHttp; the callback parses the response, then gets onSuccess, or onFail. */
public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final HttpRequestBuilder builder;

    public HttpRequest(HttpRequestBuilder builder) {
        this.builder = builder;
    }

    public void executeStat(final StatResponseCallback callback) {
        Request.Builder request = new Request.Builder().url(builder.url).method(builder.method, null);
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Object result = callback.parseResponse(response, response.code(), null);
                    callback.onSuccess(result, response.code());
                } catch (Exception e) {
                    callback.onFail(e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
