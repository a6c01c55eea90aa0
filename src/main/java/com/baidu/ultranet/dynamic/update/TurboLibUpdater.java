/*
 * Keeps a downloaded native Turbo Lib under the app's files directory and remembers which one is
 * active. DownloadInstallTask does the work on a worker thread. It clears the temp directory and
 * every installed lib except the current one, then downloads into temp under the lib's MD5. It
 * then hands the file to the installer and, on success, records the installed path and MD5 in
 * SharedPreferences. All paths derive from getBaseDir: a temp directory for downloads and
 * turbolib/<md5> for installed libs. The task clears worker when it ends, whatever the outcome.
 */
package com.baidu.ultranet.dynamic.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.ultranet.Log;
import com.baidu.ultranet.utils.FileUtils2;

import java.io.File;

/**
 * Turbo Lib更新器
 */
public final class TurboLibUpdater {
    /**
     * Cached base path, filled lazily by getBaseDir.
     */
    public String baseDir;
    public SharedPreferences prefs;
    public Context context;
    /**
     * The lib treated as active; cleanOldVersions keeps only the file named by its MD5.
     */
    public TurboLibInfo currentLib;
    public TurboLibInstaller installer;
    /**
     * Thread running the current DownloadInstallTask; the task resets it to null when it finishes.
     */
    public Thread worker;

    /**
     * 存储或清除当前使用的Turbo Lib信息
     * @param lib Turbo Lib信息
     */
    public final void saveLib(TurboLibInfo lib) {
        // Synchronized on the updater. commit writes synchronously, so the stored values are on
        // disk before the method returns.
        synchronized (this) {
            SharedPreferences.Editor editor = prefs.edit();
            // A null lib, or one missing its URL or MD5, clears both keys rather than saving a
            // partial record. local_so_url receives the installed file path, not the download URL.
            if (lib == null || TextUtils.isEmpty(lib.getUrl()) || TextUtils.isEmpty(lib.getMd5())) {
                editor.remove("local_so_url").remove("local_so_md5");
            }
            else {
                editor.putString("local_so_url", getLibPath(lib))
                    .putString("local_so_md5", lib.getMd5());
            }
            editor.commit();
        }
    }

    /**
     * 清除旧的Turbo Lib，并保证当前使用的Turbo Lib不受影响
     * @param updater 更新器
     * @param currentLib 当前使用的Turbo Lib信息
     */
    public static void cleanOldVersions(TurboLibUpdater updater, TurboLibInfo currentLib) {
        if (Log.isLoggable(android.util.Log.VERBOSE)) {
            Log.verbose("ultranet_updater", "start cleaning up old versions");
        }

        try {
            File libDir = new File(updater.getTurboLibDir());
            // A plain file at the lib directory path is deleted and nothing further is done.
            if (libDir.exists() && libDir.isFile()) {
                libDir.delete();
            }
            else {
                File[] files = libDir.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; ++i) {
                        File file = files[i];
                        // With a null currentLib every entry is deleted. Otherwise only the entry
                        // whose name equals its MD5, ignoring case, survives.
                        if (file == null || currentLib == null ||
                            !file.getName().equalsIgnoreCase(currentLib.getMd5())) {
                            FileUtils2.delete(file);
                        }
                        else {
                            if (Log.isLoggable(android.util.Log.VERBOSE)) {
                                Log.verbose("ultranet_updater", "active lib kept: " + file.getName());
                            }
                        }
                    }
                }
            }
        }
        catch (Throwable t) {
            // Errors are printed and swallowed, so cleanup never propagates to the caller.
            t.printStackTrace();
        }

        if (Log.isLoggable(android.util.Log.VERBOSE)) {
            Log.verbose("ultranet_updater", "finish cleaning up old versions");
        }
    }

    /**
     * 获得Turbo Lib的全路径
     * @param lib Turbo Lib信息
     * @return Turbo Lib的全路径
     */
    public final String getLibPath(TurboLibInfo lib) {
        // For example, MD5 abc gives base/turbolib/abc, the same name TurboLibInstaller writes.
        return getTurboLibDir() + File.separator + lib.getMd5();
    }

    /**
     * 获得Turbo Lib的存储路径
     * @return Turbo Lib的存储路径
     */
    public final String getTurboLibDir() {
        return getBaseDir() + File.separator + "turbolib";
    }

    /**
     * 清理临时目录的内容
     * @param updater 更新器
     */
    public static void cleanTempDir(TurboLibUpdater updater) {
        try {
            if (Log.isLoggable(android.util.Log.VERBOSE)) {
                Log.verbose("ultranet_updater", "start cleaning up temp dir");
            }

            File tempDir = new File(updater.getTempDir());
            FileUtils2.delete(tempDir);

            if (Log.isLoggable(android.util.Log.VERBOSE)) {
                Log.verbose("ultranet_updater", "finish cleaning up temp dir");
            }
        }
        catch(Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * 获得Turbo Lib临时目录
     * @return Turbo Lib临时目录
     */
    public final String getTempDir() {
        return getBaseDir() + File.separator + "temp";
    }

    public final String getBaseDir() {
        // context must be set before the first call. The result is then cached, so the paths stay
        // fixed afterwards.
        if (TextUtils.isEmpty(baseDir)) {
            baseDir = context.getFileStreamPath("ultranet").getAbsolutePath();
        }

        return baseDir;
    }

    /**
     * 内嵌类，为了便于给内嵌类增加一个外部类的wrapper方法
     */
    static final class DownloadInstallTask implements Runnable {

        // 外部类的that指针
        public TurboLibUpdater updater;

        // 待下载安装的Turbo Lib信息
        public TurboLibInfo info;

        @Override
        public void run() {
            // 故意与下载逻辑分开, 防止清理本地文件影响下载.
            try {
                // Cleanup sits in its own try so that a failure here cannot stop the download.
                TurboLibUpdater.cleanTempDir(updater);
                // currentLib is the lib active before this update; the new lib is still in temp at
                // this point, so it is not affected.
                TurboLibUpdater.cleanOldVersions(updater, updater.currentLib);
            }
            catch(Throwable t){
                t.printStackTrace();
            }

            File downloadFile = null;
            try {
                // The temp file is named by the expected MD5; info must be non-null, or the
                // exception is only printed.
                downloadFile = new File(updater.getTempDir() + File.separator + info.getMd5());
                // 下载
                boolean isDownloadOk = TurboLibDownloader.download(info.getUrl(), downloadFile);
                if (!isDownloadOk) {
                    if (Log.isLoggable(android.util.Log.WARN)) {
                        Log.warn("ultranet_updater", "download turbo lib failed");
                    }
                    return;
                }

                boolean isInstallOk = updater.installer.install(downloadFile, info);
                if (!isInstallOk) {
                    if (Log.isLoggable(android.util.Log.WARN)) {
                        Log.warn("ultranet_updater", "install turbo lib failed");
                    }
                    return;
                }
                else {
                    // The lib is saved only after the installer verified its MD5; currentLib
                    // itself is not updated here.
                    updater.saveLib(info);
                    if (Log.isLoggable(android.util.Log.VERBOSE)) {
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
                // Cleared in finally so that every exit, including the early returns, resets
                // worker.
                updater.worker = null;
            }
        }
    }
}
