/*
 * Splash resource load callback that binds its sphere to the manager once loading succeeds; both
 * fields must be set before then.
 */
package com.baidu.crm.marketdialog;

import com.baidu.crm.marketdialog.model.B2bLevitatedSphere;
import com.baidu.crm.splash.utils.OnSplashResLoadListener;

class SphereLoadListener extends OnSplashResLoadListener {
    public AppMarketPopViewManger manager;
    public B2bLevitatedSphere sphere;
    @Override
    public void onLoadSuccess(Object data) {
        manager.bindSphere(sphere);
    }
}
