/*
 * Adapts the app's Downloader to the splash library's download interface. Each call starts a fresh
 * Downloader for the given path and forwards the outcome to the listener.
 */
package com.baidu.newbridge.config.download;

import com.baidu.crm.splash.utils.OnSplashResLoadListener;
import com.baidu.crm.splash.utils.SplashFileDownload;
import com.baidu.newbridge.utils.download.down.Downloader;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class SplashFileDownloadImp implements SplashFileDownload {

    @Override
    public void download(String path, final OnSplashResLoadListener listener) {
        new Downloader().start(path, new NetworkRequestCallBack() {

            @Override
            public void onFail(String msg) {
                // The failure message is dropped because onLoadFailed takes no argument.
                listener.onLoadFailed();
            }

            @Override
            public void onSuccess(Object msg) {
                // The success result is passed to the listener unchanged.
                listener.onLoadSuccess(msg);
            }
        });
    }
}
