/*
 * Default ISwanGameHttpManager that has no HttpManager and sends nothing.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.searchbox.http.HttpManager;
import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameHttpManager;

import okhttp3.Callback;
import okhttp3.Request;

public class DefaultSwanGameHttpManager implements ISwanGameHttpManager {
    @Override
    public HttpManager getHttpManager() {
        return null;
    }

    @Override
    public void executeRequest(HttpManager httpManager, Request request, Callback callback) {

    }
}
