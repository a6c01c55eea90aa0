package com.example.push.listener;

import android.content.Context;

import com.example.push.param.BaiDuPushBindParam;

/**
 * BaiDuPush 回调监听
 */

public interface BaiduPushListener {
    /**
     * 绑定(注册)结果
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示注册成功，非0表示注册失败
     * @param builder   注册成功时的绑定参数，失败时为 null
     */

    void onBindResult(Context context, int errorCode, BaiDuPushBindParam.Builder builder);

    /**
     * 通知点击回调
     *
     * @param context
     * @param title
     * @param description
     * @param customContent
     */
    void onNotificationClick(Context context, String title, String description, String customContent);
}
