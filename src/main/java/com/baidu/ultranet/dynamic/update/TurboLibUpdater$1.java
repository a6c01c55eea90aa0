package com.baidu.ultranet.dynamic.update;

import com.baidu.ultranet.Log;
import com.baidu.ultranet.utils.FileUtils2;

import java.io.File;

/**
 * 内嵌类，为了便于给内嵌类增加一个外部类的wrapper方法
 */
final class TurboLibUpdater$1 implements Runnable {

    // 外部类的that指针
    public TurboLibUpdater updater;

    // 待下载安装的Turbo Lib信息
    public TurboLibInfo info;

    @Override
    public void run() {
        // 故意与下载逻辑分开, 防止清理本地文件影响下载.
        try {
            TurboLibUpdater.cleanTempDir(updater);
            TurboLibInfo currentLib = updater.currentLib;
            TurboLibUpdater.cleanOldVersions(updater, currentLib);
        }
        catch(Throwable t){
            t.printStackTrace();
        }

        File downloadFile = null;
        try {
            downloadFile = new File(updater.getTempDir() + File.separator + info.getMd5());
            // 下载
            boolean isDownloadOk = TurboLibDownloader.download(info.getUrl(), downloadFile);
            if (!isDownloadOk) {
                if (Log.isLoggable(5)) {
                    Log.warn("ultranet_updater", "download turbo lib failed");
                }
                return;
            }

            boolean isInstallOk = updater.installer.install(downloadFile, info);
            if (!isInstallOk) {
                if (Log.isLoggable(5)) {
                    Log.warn("ultranet_updater", "install turbo lib failed");
                }
                return;
            }
            else {
                updater.saveLib(info);
                if (Log.isLoggable(2)) {
                    Log.verbose("ultranet_updater", "installed turbo lib, url: " + info.getUrl() + ", md5: " + info.getMd5());
                }
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        finally {
            // 安装文件如果存在则不会删除
            FileUtils2.delete(downloadFile);
            updater.worker = null;
        }
    }
}
