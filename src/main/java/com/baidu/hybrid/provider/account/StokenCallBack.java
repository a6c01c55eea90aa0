package com.baidu.hybrid.provider.account;

import com.baidu.hybrid.utils.NoProguard;

/**
 * Receives the regenerated bduss, stoken and token, plus a result code.
 */
public interface StokenCallBack extends NoProguard{
    /**
     * jsapi 重新生成bduss之后的回调接口
     *
     * @param bduss
     * @param stoken
     * @param token
     * @param code
     */
    void getStokenResult(String bduss, String stoken, String token, int code);
}
