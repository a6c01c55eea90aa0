/*
 * Callback with a single method, onCreate, that takes no arguments and returns nothing.
 */
package com.baidu.hybrid.context;

/**
 * NA创建标题的回调
 */
public interface OnCreateTitleListener{
    public void onCreate();
}
