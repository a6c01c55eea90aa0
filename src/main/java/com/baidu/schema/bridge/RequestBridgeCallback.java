/*
 * Callback that receives either a success result string or a bare failure signal.
 */
package com.baidu.schema.bridge;

import com.baidu.schema.utils.NoProguard;

public interface RequestBridgeCallback extends NoProguard {

    /**
     * 成功回调
     */
    void onSuccess(String result);

    /**
     * 失败回调
     */
    void failed();
}
