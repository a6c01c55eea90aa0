/*
 * Fetches the screen configuration using the splash view's context. Once it arrives, it hands the
 * parsed splash config and a file downloader to the view, which loads the splash.
 */
package com.baidu.newbridge.config.manger;

import com.baidu.crm.splash.SplashView;
import com.baidu.newbridge.config.download.SplashFileDownloadImp;
import com.baidu.newbridge.config.model.ScreenModel;
import com.baidu.newbridge.config.request.ConfigRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class SplashConfigManger {
    public void loadConfig(final SplashView splashView) {
        ConfigRequest configRequest = new ConfigRequest(splashView.getContext());
        configRequest.requestScreenConfig(new NetworkRequestCallBack<ScreenModel>() {
            @Override
            public void onSuccess(ScreenModel screenModel) {
                // The check only guards the flag setter, so loadSplash still gets called with a
                // null config.
                if (screenModel.getConfigModel() != null) {
                    screenModel.getConfigModel().setUseJavaOnlyFresco(true);
                }
                // getConfigModel caches its parsed object, so this returns the same instance that
                // was flagged above.
                splashView.loadSplash(screenModel.getConfigModel(), new SplashFileDownloadImp());
            }
        });
    }
}
