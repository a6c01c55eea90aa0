package com.baidu.newbridge.config.request;

import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * Reports only success to onConfigFetched; onFail is not overridden here.
 */
class ConfigRequest$1 extends NetworkRequestCallBack {
    @Override
    public void onSuccess(Object o) {
        ConfigRequest.onConfigFetched(true);
    }
}
