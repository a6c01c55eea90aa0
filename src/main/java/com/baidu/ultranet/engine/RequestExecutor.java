package com.baidu.ultranet.engine;

import com.baidu.ultranet.Call;
import com.baidu.ultranet.OkHttpClient;
import com.baidu.ultranet.Request;
import com.baidu.ultranet.Response;

import java.io.IOException;

/**
 * Both implementations set a volatile flag in cancel, so another thread can stop execute.
 */
public interface RequestExecutor {
    Response execute(Call call, OkHttpClient client, Request request, boolean forWebSocket) throws IOException;
    void cancel();
}
