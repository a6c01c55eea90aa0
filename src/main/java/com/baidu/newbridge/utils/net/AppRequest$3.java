package com.baidu.newbridge.utils.net;

/**
 * Re-sends the saved request with the received string as a "token" query parameter, keeping the
 * saved cache flag.
 */
class AppRequest$3 extends com.baidu.newbridge.utils.net.NetworkRequestCallBack<String> {
    public boolean cache;
    public java.lang.Object request;
    public com.baidu.newbridge.utils.net.NetworkRequestCallBack callback;
    public com.baidu.newbridge.utils.net.AppRequest appRequest;

    @Override
    public void onSuccess(java.lang.String str) {
        com.baidu.newbridge.utils.net.NetRequestConfig config = new com.baidu.newbridge.utils.net.NetRequestConfig();
        config.putHeader("token", str);
        config.setCacheEnabled(this.cache);
        this.appRequest.request(this.request, config, this.callback);
    }

    /**
     * Only the coded failure is forwarded. The message-only onFail is not overridden.
     */
    @Override
    public void onFail(int errCode, java.lang.String msg) {
        if (this.callback != null) {
            this.callback.onFail(errCode, msg);
        }
    }
}
