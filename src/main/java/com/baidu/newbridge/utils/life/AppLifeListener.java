package com.baidu.newbridge.utils.life;

/**
 * APP前台后台切换回调
 */
public interface AppLifeListener {

    /**
     * 应用回到前台
     */
    void onAppForeground();

    /**
     * 应用切换到后台
     */
    void onAppBackground();
}
