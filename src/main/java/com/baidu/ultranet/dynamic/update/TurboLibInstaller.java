/*
 * Moves a downloaded Turbo Lib into the lib directory, under a file named by its expected MD5, and
 * accepts it only if the moved file's digest matches. The download file is deleted afterwards on
 * every path. The installed file is deleted too unless the check passed, so a failed install
 * leaves nothing behind. updater must be set before install, since it supplies the target
 * directory.
 */
package com.baidu.ultranet.dynamic.update;

import com.baidu.ultranet.Log;
import com.baidu.ultranet.utils.FileUtils2;
import com.baidu.ultranet.utils.Md5Utils;

import java.io.File;

/**
 * Turbo Lib安装器
 */
public final class TurboLibInstaller {
    public TurboLibUpdater updater;

    /**
     * 安装Turbo Lib
     * @param downloadFile Turbo Lib文件
     * @param info Turbo Lib描述信息
     * @return {@code true} 安装成功，{@code false} 安装失败
     */
    public final boolean install(File downloadFile, TurboLibInfo info) {
        boolean success = false;

        // downloadFile must not be null; this check runs outside the try block.
        if (info == null || !downloadFile.exists()) {
            return success;
        }

        File assembleFile = null;

        try {
            String turboLibDir = updater.getTurboLibDir();
            File turboLibFile = new File(turboLibDir);
            if (turboLibFile.exists() && turboLibFile.isFile()) {
                turboLibFile.delete();
            }

            turboLibFile.mkdirs();

            // Naming the file by the expected MD5 is what lets cleanOldVersions recognise and keep
            // the active lib.
            assembleFile = new File(turboLibDir + File.separator + info.getMd5());

            // 移动到指定位置
            if (downloadFile.renameTo(assembleFile)) {
                String assembledMd5 = Md5Utils.getMd5(assembleFile);
                if (info.getMd5().equalsIgnoreCase(assembledMd5)) {
                    success = true;
                }
                else {
                    Log.warn("ultranet_updater", "turbo lib verify failed, expect: " +
                        info.getMd5() + ", actual: " + assembledMd5);
                }
            }
            else {
                Log.warn("ultranet_updater", "fail to rename turbo lib from " +
                    downloadFile + " to  " + assembleFile);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
            Log.warn("ultranet_updater", "fail to install turbo lib, download: " +
                downloadFile + ", assemble: " + assembleFile + ", error: " + t.getMessage());
        }
        finally {
            // After a successful rename the download path no longer exists, so this delete matters
            // only on failure paths.
            FileUtils2.delete(downloadFile);
            // 安装成功时保留已安装的文件
            if (!success) {
                FileUtils2.delete(assembleFile);
            }
        }

        return success;
    }

}
