/*
 * Receives the WeChat SubscribeMessage response, with separate callbacks for success and failure
 * outcomes.
 */
package com.baidu.crm.te.share.utils;

import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

/**
 * 微信订阅消息结果回调
 */
public interface OnWeChatSubscribeListener {
    void onSubscribeSuccess(SubscribeMessage.Resp data);

    void onSubscribeFailure(SubscribeMessage.Resp data);
}
