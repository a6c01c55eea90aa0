// Stand-in for the plugin system's (NPS) callback for a plugin package download (outside SDK).
package com.baidu.nps.interfa;

public interface IPackageDownloadCallback {
    void onPackageDownloadSuccess(String packageName, String filePath);

    void onPackageDownloadProgress(String packageName, long current, long total);

    void onPackageDownloadFail(String packageName, int code, String msg);
}
