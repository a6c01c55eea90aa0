package com.baidu.crm.manager.network;

import androidx.annotation.Keep;

import com.android.volley.Request;

/**
 * 基础服务日志监控器
 */
public abstract class BaseNetLogAction {
    /**
     * 请求成功打印日志
     * @param request 请求体
     */
    @Keep
    public abstract void logSuccess(Request request);

    /**
     * 请求失败打印日志
     * @param resultCode   结果码
     * @param msg 结果内容
     * @param request 请求体
     */
    @Keep
    public abstract void logFailure(int resultCode, String msg, Request request);

}
