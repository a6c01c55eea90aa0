package com.baidu.searchbox.pms.callback;

import com.baidu.searchbox.pms.bean.ErrorInfo;
import com.baidu.searchbox.pms.bean.PackageInfo;

import java.util.List;

/**
 * packagemanage的回调接口
 */

public interface DownloadCallback {
    /**
     * 下载进度
     * @param packageInfo originInfo
     * @param currentSize 当前下载量
     * @param totalSize 下载总大小
     */
    void onDownloadProgress(PackageInfo packageInfo, long currentSize, long totalSize);

    /**
     * 下载失败
     * @param packageInfo originInfo
     * @param error 错误信息
     */
    void onDownloadError(PackageInfo packageInfo, ErrorInfo error);

    /**
     * 开始下载
     * @param packageInfo originInfo
     */
    void onStart(PackageInfo packageInfo);

    /**
     * Called when the download of packageInfo pauses. Unlike the error hooks, it carries no
     * ErrorInfo or sizes. DefaultDownloadCallback leaves it empty, so a subclass gets no pause
     * handling unless it overrides this.
     */
    void onPause(PackageInfo packageInfo);

    /**
     * 安装失败
     *
     * @param packageInfo originInfo
     * @param error 错误信息
     */
    void onInstallError(PackageInfo packageInfo, ErrorInfo error);

    /**
     * 成功回调
     * @param packageInfo originInfo
     */
    void onSuccess(PackageInfo packageInfo);

    /**
     * 包列表更新回调
     * @param insertPkgs 新增的packages
     * @param updatePkgs 更新的packages
     * @param deletePkgs 删除的packages
     */
    void onPackagesUpdated(List<PackageInfo> insertPkgs, List<PackageInfo> updatePkgs, List<PackageInfo> deletePkgs);

    /**
     * 安装进度
     * @param packageInfo
     * @param currentSize
     * @param totalSize
     */
    void onInstallProgress(PackageInfo packageInfo, long currentSize, long totalSize);

}
