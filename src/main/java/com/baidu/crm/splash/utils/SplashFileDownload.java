/*
 * Contract for downloading a URL and reporting the outcome through an OnSplashResLoadListener.
 */
package com.baidu.crm.splash.utils;

public interface SplashFileDownload {

    void download(String url, OnSplashResLoadListener listener);
}
