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
    public abstract void onScrollChanged();

    /**
     * 开始停止
     */
    public void onScrollStopped() {
    }
}
