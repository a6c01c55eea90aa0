package com.baidu.crm.splash;

import com.baidu.crm.splash.model.ScreenConfigModel;

/**
 *
 * Description: 开屏加载回调
 */
public interface OnSplashShowListener {
    /**
     * 开屏跳过
     * @param screenModel
     */
   void onSplashClose(ScreenConfigModel screenModel);

    /**
     * 开屏点击
     * @param screenModel
     * @return true 点击事件拦截，执行自定义逻辑 false 执行默认逻辑
     */
    boolean onSplashClick(ScreenConfigModel screenModel);
    /**
     * 开屏显示
     * @param screenModel
     */
    void onSplashShow(ScreenConfigModel screenModel);

    /**
     * 开屏关闭
     * @param screenModel
     */
    void onSplashEnd(ScreenConfigModel screenModel);
}
