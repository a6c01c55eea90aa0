/*
 * Runs one request on a single engine; implementations keep a volatile cancel flag so cancel can
 * stop execute from another thread.
 */
package com.baidu.ultranet.engine;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public interface RequestExecutor {
    Response execute(Call call, OkHttpClient client, Request request, boolean forWebSocket) throws IOException;
    void cancel();
}
