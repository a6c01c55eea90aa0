package com.baidu.crm.customui.behavior;

/**
 * <p>
 * Description 滚动监听
 * </p>
 */
public abstract class OnCusScrollChangeListener {

    /**
     * 开始滚动
     */
    public abstract void onScrollStart();

    /**
     * 开始停止
     */
    public void onScrollStop() {
    }
}
