// Stand-in for com.baidu.swan.pms.network.PmsResponseCallbackWrapper (the engine's package service, not in the tree):
// hands a package-service response to the caller's callback.
package com.baidu.swan.pms.network;

public class PmsResponseCallbackWrapper extends PMSHttpClient.PMSHttpClientCallback {
    public final PmsHttp.PmsHttpCallback callback;

    public PmsResponseCallbackWrapper(PmsHttp.PmsHttpCallback callback) {
        this.callback = callback;
    }
}
