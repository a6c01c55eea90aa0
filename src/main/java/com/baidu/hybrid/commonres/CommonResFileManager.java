/*
 * Installs a shared resource package bundled in the app's assets into the app's files directory,
 * and fills in files a component needs that are missing from it. assembleCommonRes first checks,
 * on the looper from Daemon.looper(), whether the asset exists and whether the target directory
 * already has content. Only when the asset exists and the directory is empty or absent does a
 * fresh HandlerThread copy the asset to a temporary zip and unpack it. The "already installed" and
 * "not found" outcomes are posted to the main thread, while the install outcome is reported on the
 * worker thread. checkPresetIntegrate separately compares a component's listed resources with the
 * files on disk and starts one download for each missing file.
 */
package com.baidu.hybrid.commonres;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.hybrid.utils.StreamUtils;
import com.baidu.schema.utils.ZIPUtils;
import com.baidu.tuan.core.util.Daemon;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.NativeTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * Lazily created process-wide singleton, obtained through instance().
 */
public class CommonResFileManager {
    public static final String TAG = "compres_manager";

    /**
     * Guarded by the synchronized instance(), so only one manager and one pair of handlers are
     * ever created.
     */
    private static CommonResFileManager commonResFileUtil = null;

    /**
     * daemonHandler runs the asset check off the main thread; mainHander delivers the two early
     * outcomes on the main thread.
     */
    private Handler daemonHandler;
    private Handler mainHander;

    private CommonResFileManager() {
        daemonHandler = new Handler(Daemon.looper());
        mainHander = new Handler(Looper.getMainLooper());
    }

    public synchronized static CommonResFileManager instance() {
        if (commonResFileUtil == null) {
            commonResFileUtil = new CommonResFileManager();
        }
        return commonResFileUtil;
    }

    /**
     * One check calls exactly one of these methods: doInstall on the daemon looper's thread, the
     * other two on the main thread.
     */
    public interface CheckInstallResult {
        void doInstall();

        void onAlreadyInstalled();

        void onCommonResNotFound();
    }

    private void checkInstallAsync(final Context context, final CheckInstallResult callback) {
        daemonHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean hasInstalled = false;
                try {
                    // Only names directly under the "comps" asset folder are listed. An exception
                    // here leaves hasInstalled false, so the caller is told the package was not
                    // found.
                    String[] jsFileList = context.getAssets().list("comps");
                    if (jsFileList != null && jsFileList.length > 0) {
                        for (String javascript : jsFileList) {
                            if (Constants.COMMON_RES_DIR_NAME.equals(javascript)) {
                                hasInstalled = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }

                if (!hasInstalled) {
                    mainHander.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCommonResNotFound();
                        }
                    });
                    return;
                }

                String comPresetPath = context.getFilesDir() + File.separator + Constants.COM_PRESET;
                File file = new File(comPresetPath);
                // The package counts as installed only if the directory exists and has at least
                // one entry, so an empty directory is unpacked again.
                if (file.exists() && file.isDirectory() && file.list() != null && file.list().length > 0) {
                    Log.d(TAG, "preset commonres has exits, do nothing~~~~");
                    mainHander.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAlreadyInstalled();
                        }
                    });
                    return;
                }
                // Called directly on the daemon thread rather than posted, so doInstall must not
                // touch UI.
                callback.doInstall();
            }
        });
    }

    public interface CommonResComplete {
        void result(boolean success);
    }

    /**
     * Both "not found" and "already installed" report true, so callers only ever see false when
     * copying or unpacking fails; a null callback is allowed.
     */
    public void assembleCommonRes(final Context context, final CommonResComplete commonResComplete) {
        checkInstallAsync(context, new CheckInstallResult() {
            @Override
            public void doInstall() {
                // Each install gets its own HandlerThread, and readPresetToFile quits it on both
                // of its exit paths.
                final HandlerThread subThread = new HandlerThread("common-resource");
                subThread.start();
                Handler taskHandler = new Handler(subThread.getLooper());
                taskHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        readPresetToFile(context, commonResComplete, subThread);
                    }
                });
            }

            @Override
            public void onAlreadyInstalled() {
                if (commonResComplete != null) {
                    commonResComplete.result(true);
                }

            }

            @Override
            public void onCommonResNotFound() {
                if (commonResComplete != null) {
                    commonResComplete.result(true);
                }
            }
        });
    }

    public void checkPresetIntegrate(Context context, Component component) {
        String comPresetPath = context.getFilesDir() + File.separator + Constants.COM_PRESET;
        String[] resPaths = component.getResources();
        if (resPaths != null) {
            for (String path : resPaths) {
                // Drops everything before the first slash but keeps the slash, e.g. "pkg/js/a.js"
                // becomes "/js/a.js", which is appended to the preset directory path.
                String fixedPath = path.substring(path.indexOf("/"));
                String fullPath = comPresetPath + fixedPath;
                // A path that resolves outside the preset directory, for example through "..", is
                // skipped rather than checked or downloaded.
                if (!isWithinDir(new File(comPresetPath), new File(fullPath))) {
                    Log.d(TAG, "skip resource outside preset dir: " + path);
                    continue;
                }
                if (!FileUtils.fileIsExist(fullPath)) {
                    // Each missing file gets its own asynchronous download task; this method does
                    // not wait for any of them.
                    new MissCommonResDownloader(context, fixedPath, fullPath, component).execute();
                }
            }
        }
    }

    /**
     * Compares canonical paths. The trailing separator stops a sibling such as
     * ".../__BNJSComPackageX" from matching, and any IOException counts as outside.
     */
    private static boolean isWithinDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    public void readPresetToFile(Context context, CommonResComplete commonResComplete, HandlerThread subThread) {
        boolean hasAssets = false;
        String filesPath = context.getFilesDir() + File.separator + Constants.COM_PRESET;
        File previewFile = new File(filesPath);
        // An existing target directory is passed to FileUtils.deleteFile before unpacking;
        // otherwise the directory and its parents are created.
        if (previewFile.exists()) {
            FileUtils.deleteFile(previewFile);
        } else {
            if (previewFile.getParentFile() != null) {
                previewFile.mkdirs();
            }
        }

        String tmpDir = context.getFileStreamPath("tmp").getAbsolutePath();
        File tmpFile = new File(tmpDir);

        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        // The millisecond timestamp gives each run its own temporary zip name inside the files
        // directory's "tmp" folder.
        File zipFile = new File(tmpFile.getAbsolutePath(), "tempZip_" + new Date().getTime());
        try {
            // The packaged asset is a single zip file, copied out because both unzip routines take
            // file paths.
            inputStream = context.getAssets().open("comps/" + Constants.COMMON_RES_DIR_NAME);
            outputStream = new FileOutputStream(zipFile);
            StreamUtils.copyStream(inputStream, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            // hasAssets becomes true only on a copy failure. The temporary zip and the target
            // directory are both removed, so the next check does not treat the package as
            // installed.
            hasAssets = true;
            FileUtils.deleteFile(zipFile);
            FileUtils.deleteFile(previewFile);
            Log.e(TAG, "read preset commonres to file error.", e);
        } finally {
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(outputStream);
        }

        // Quits the worker thread and reports false without attempting to unzip.
        if (hasAssets) {
            subThread.quit();
            if (commonResComplete != null) {
                commonResComplete.result(false);
            }
            return;
        }

        boolean isSucess = true;
        try {
            // Native unzip is tried first; any Throwable, including a failure to load the native
            // code, counts as unsuccessful.
            isSucess = NativeTool.unzip(zipFile.getAbsolutePath(), previewFile.getAbsolutePath());
        } catch (Throwable e) {
            e.printStackTrace();
            isSucess = false;
        }

        try {
            // Fall back to the Java unzip when the native one fails
            if (!isSucess) {
                // Clears and recreates the target so the Java unzip does not write over partial
                // native output.
                FileUtils.deleteFile(previewFile);
                previewFile.mkdir();
                ZIPUtils.unZip(zipFile.getAbsolutePath(), previewFile.getAbsolutePath());
            }

            // Reported on the worker thread, before the temporary zip is deleted.
            if (commonResComplete != null) {
                commonResComplete.result(true);
            }
            Log.i(TAG, "success to read the preset commonres into sdcard");
        } catch (Exception e) {
            // On a Java unzip failure the target is removed so the directory check sees no install
            // next time.
            FileUtils.deleteFile(previewFile);
            Log.e(TAG, "unzip failed", e);
            if (commonResComplete != null) {
                commonResComplete.result(false);
            }
        } finally {
            // The temporary zip is deleted on success and failure alike.
            FileUtils.deleteFile(zipFile);
        }

        subThread.quit();
    }

}
