package com.baidu.crm.scan.handler;

import android.content.Context;

/**
 * 扫码结果处理基类
 */
public abstract class ScanBase {

    /**
     * 判断是否可以处理
     *
     * @param result 结果
     * @return 是否可以处理
     */
    public abstract boolean canHandle(String result);

    /**
     * 处理结果
     *
     * @param result  结果
     * @param context 应用上下文
     */
    public abstract void handleResult(String result, Context context);
}
