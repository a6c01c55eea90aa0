/*
 * Load callback: subclasses must handle success, while failure does nothing unless overridden.
 */
package com.baidu.crm.splash.utils;

public abstract class OnSplashResLoadListener {

    public abstract void onLoadSuccess(Object result);

    public void onLoadFailed() {

    }
}
