/*
 * Adapts a package-service PackageInfo to the plugin system's IBundleInfo by reading its fields on
 * each call; only the size needs converting.
 */
package com.baidu.newbridge.nps.impl;

import com.baidu.nps.pm.IBundleInfo;
import com.baidu.searchbox.pms.bean.PackageInfo;

/**
 * A plugin package as the package service describes it, shown to the plugin system.
 */
public class BundleInfoImpl implements IBundleInfo {

    private final PackageInfo packageInfo;

    public BundleInfoImpl(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    @Override
    public String getPackageName() {
        return packageInfo.packageName;
    }

    @Override
    public String getName() {
        return packageInfo.name;
    }

    @Override
    public String getMd5() {
        return packageInfo.md5;
    }

    @Override
    public String getDownloadUrl() {
        return packageInfo.downloadUrl;
    }

    @Override
    public long getSize() {
        // The size arrives as a string: "2048" gives 2048, while null, empty or non-numeric text
        // such as "2k" throws NumberFormatException and yields 0.
        try {
            return Long.parseLong(packageInfo.size);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
