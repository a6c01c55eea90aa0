/*
 * Receives the WeChat SendAuth response, split into success and failure callbacks.
 */
package com.baidu.crm.te.share.utils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 微信登录结果回调
 */
public interface OnWeChatLoginListener {
    void onLoginSuccess(SendAuth.Resp data);

    void onLoginFailure(SendAuth.Resp data);
}
