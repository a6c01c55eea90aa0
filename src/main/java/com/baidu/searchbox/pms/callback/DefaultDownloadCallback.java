/*
 * Provides a DownloadCallback in which every method does nothing. A caller can subclass it and
 * override only the download or install events it needs. The events it does not override are
 * quietly dropped.
 */
package com.baidu.searchbox.pms.callback;

import com.baidu.searchbox.pms.bean.ErrorInfo;
import com.baidu.searchbox.pms.bean.PackageInfo;

import java.util.List;

public class DefaultDownloadCallback implements DownloadCallback {

    @Override
    public void onDownloadProgress(PackageInfo packageInfo, long currentSize, long totalSize) {
    }

    @Override
    public void onDownloadError(PackageInfo packageInfo, ErrorInfo error) {
    }

    @Override
    public void onStart(PackageInfo packageInfo) {
    }

    @Override
    public void onPause(PackageInfo packageInfo) {
    }

    @Override
    public void onInstallError(PackageInfo packageInfo, ErrorInfo error) {
    }

    @Override
    public void onSuccess(PackageInfo packageInfo) {
    }

    /**
     * Inserted, updated and deleted packages arrive together as one event. A subclass that does
     * not override this never sees changes to the list.
     */
    @Override
    public void onPackagesUpdated(List<PackageInfo> insert, List<PackageInfo> update, List<PackageInfo> delete) {
    }

    @Override
    public void onInstallProgress(PackageInfo packageInfo, long currentSize, long totalSize) {
    }
}
