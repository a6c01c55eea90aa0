package com.baidu.push.listener;

import android.content.Context;

import com.baidu.push.param.BaiDuPushBindParam;

/**
 * Callbacks forwarded from the push receiver. Every method has an empty default body, so a
 * subclass overrides only the events it needs. onBind gets a null builder when binding fails.
 */
public abstract class BaiduPushListener {
    /**
     * 绑定
     *
     * @param context         上下文
     * @param code            0绑定成功，其他绑定失败
     * @param pushBindRequest 绑定成功的请求实体，失败时为null
     */
    public void onBind(Context context, int code, BaiDuPushBindParam.Builder pushBindRequest) {
    }

    /**
     * 点击消息
     *
     * @param context       上下文
     * @param title         标题
     * @param description   描述
     * @param customContent 自定义内容
     */
    public void onNotificationClicked(Context context, String title, String description, String customContent) {
    }

    /**
     * 透传消息
     *
     * @param context       上下文
     * @param message       透传消息的内容
     * @param customContent 自定义内容
     * @param type          pushType
     */
    public void onMessage(Context context, String message, String customContent, int type) {
    }

    /**
     * 解绑信息
     *
     * @param context   上下文
     * @param errorCode 0解绑成功，其他解绑失败
     * @param requestId 请求id
     */
    public void onUnbind(Context context, int errorCode, String requestId) {
    }
}
