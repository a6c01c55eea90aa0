// Stand-in for the plugin system's (NPS) callback for a plugin list lookup (outside SDK).
package com.baidu.nps.interfa;

import com.baidu.nps.pm.IBundleInfo;

import java.util.List;

public interface IPackageGetCallback {
    void onBundleInfoGetSuccess(List<IBundleInfo> bundleInfoList);

    void onBundleInfoGetFail(int code, String msg);
}
