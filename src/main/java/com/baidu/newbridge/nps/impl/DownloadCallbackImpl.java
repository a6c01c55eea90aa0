/*
 * Forwards progress, success and failure of a package download to an IPackageDownloadCallback,
 * passing only the package name plus the event's sizes, file path or error fields. Events it does
 * not override keep DefaultDownloadCallback's behaviour.
 */
package com.baidu.newbridge.nps.impl;

import com.baidu.nps.interfa.IPackageDownloadCallback;
import com.baidu.searchbox.pms.bean.ErrorInfo;
import com.baidu.searchbox.pms.bean.PackageInfo;
import com.baidu.searchbox.pms.callback.DefaultDownloadCallback;

/**
 * Passes the package service's download events on to the plugin system's callback.
 */
public class DownloadCallbackImpl extends DefaultDownloadCallback {

    private final IPackageDownloadCallback callback;

    public DownloadCallbackImpl(IPackageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDownloadProgress(PackageInfo packageInfo, long currentSize, long totalSize) {
        // A null callback is allowed; each forwarded event is then dropped.
        if (callback != null) {
            callback.onPackageDownloadProgress(packageInfo.packageName, currentSize, totalSize);
        }
    }

    @Override
    public void onSuccess(PackageInfo packageInfo) {
        if (callback != null) {
            callback.onPackageDownloadSuccess(packageInfo.packageName, packageInfo.filePath);
        }
    }

    @Override
    public void onDownloadError(PackageInfo packageInfo, ErrorInfo error) {
        if (callback != null) {
            // The error's a and b fields are passed on unchanged.
            callback.onPackageDownloadFail(packageInfo.packageName, error.a, error.b);
        }
    }

    @Override
    public void onInstallError(PackageInfo packageInfo, ErrorInfo error) {
        // Install errors go through the same download-fail method, so the receiver cannot tell
        // them apart from download errors.
        if (callback != null) {
            callback.onPackageDownloadFail(packageInfo.packageName, error.a, error.b);
        }
    }
}
