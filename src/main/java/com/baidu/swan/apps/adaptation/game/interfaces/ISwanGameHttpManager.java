/*
 * Contract exposing an HttpManager and running an OkHttp Request with it, reporting through an
 * OkHttp Callback.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import com.baidu.searchbox.http.HttpManager;

import okhttp3.Callback;
import okhttp3.Request;

public interface ISwanGameHttpManager {

    HttpManager getHttpManager();

    void executeRequest(HttpManager httpManager, Request request, Callback callback);
}
