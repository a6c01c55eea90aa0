/*
 * Keeps one shared download manager that runs APK download tasks on a fixed thread pool and parks
 * extra requests in a WAIT state. The number of running tasks is capped at the configured thread
 * count. Each download is tracked in an in-memory list and, while running, in a map of tasks keyed
 * by id. Pausing or removing a download frees its slot and starts the first waiting entry in list
 * order. Status changes go out through a response object built over the database controller. For
 * install detection, each URI gets a package-added receiver paired with a 60-second timer, and
 * whichever fires first reports the result and releases both.
 */
package com.baidu.swan.game.ad.downloader.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.game.ad.downloader.config.DownloadConfig;
import com.baidu.swan.game.ad.downloader.db.DownloadDBController;
import com.baidu.swan.game.ad.downloader.interfaces.IDownloadDBController;
import com.baidu.swan.game.ad.downloader.interfaces.IDownloadManager;
import com.baidu.swan.game.ad.downloader.interfaces.IDownloadResponse;
import com.baidu.swan.game.ad.downloader.interfaces.IDownloadTask;
import com.baidu.swan.game.ad.downloader.model.DownloadInfo;
import com.baidu.swan.game.ad.downloader.model.DownloadState;
import com.baidu.swan.game.ad.utils.ApkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implementation of {@link IDownloadManager}
 */
public final class DownloadManagerImpl implements IDownloadManager, DownloadTaskImpl.DownloadTaskListener {
    /**
     * Set by getInstance and cleared by destroy, so the next getInstance after destroy builds a
     * fresh manager.
     */
    @SuppressLint("StaticFieldLeak")
    public static DownloadManagerImpl sInstance = null;

    /**
     * Shut down with shutdownNow and set to null by destroy.
     */
    public ExecutorService mExecutor;
    public final Context mContext;
    public final DownloadConfig mConfig;
    public final IDownloadResponse mDownloadResponse;
    public final IDownloadDBController mDbController;
    /**
     * Holds only downloads passed to addDownload, in insertion order. startNextWaiting scans this
     * order, and getDownloadInfo checks it before the database.
     */
    @SuppressWarnings("FieldMayBeFinal")
    public final List<DownloadInfo> mDownloadInfos;

    /**
     * Running tasks keyed by info id; its size is compared with the thread count to decide whether
     * a new download starts or waits.
     */
    @SuppressWarnings("FieldMayBeFinal")
    public final ConcurrentHashMap<String, IDownloadTask> mTasks;
    /**
     * Time of the last start or pause call that shouldProceed accepted; it starts at 0, so the
     * first call always passes.
     */
    public long mLastCallTime;
    /**
     * Holds the receiver and timer created by listenPackageAdded for each URI; releaseWatcher
     * removes both entries together.
     */
    public ConcurrentHashMap<Uri, BroadcastReceiver> mReceivers = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Uri, Timer> mTimers = new ConcurrentHashMap<>();

    /**
     * A null config falls back to a default DownloadConfig, and a config without its own
     * controller gets a DownloadDBController. init runs on the controller before the pool sized by
     * getThreadCount is created.
     */
    public DownloadManagerImpl(Context context, DownloadConfig config) {
        mContext = context;
        if (config == null) {
            mConfig = new DownloadConfig();
        } else {
            mConfig = config;
        }
        if (mConfig.getDbController() == null) {
            mDbController = new DownloadDBController(context, mConfig);
        } else {
            mDbController = mConfig.getDbController();
        }
        mDownloadInfos = new ArrayList<>();
        mTasks = new ConcurrentHashMap<>();
        mDbController.init();
        mExecutor = Executors.newFixedThreadPool(mConfig.getThreadCount());

        mDownloadResponse = new DownloadResponseImpl(mDbController);
    }

    /**
     * Context and config are used only when no instance exists; later calls ignore their arguments
     * and return the existing manager.
     */
    public static synchronized IDownloadManager getInstance(Context context, DownloadConfig config) {
        if (sInstance == null) {
            sInstance = new DownloadManagerImpl(context, config);
        }
        return sInstance;
    }

    /**
     * Throttled by shouldProceed, so a start or pause within 500 ms of the last accepted one is
     * dropped without notice. Unlike addDownload, it does not put info into mDownloadInfos.
     */
    @Override
    public synchronized void startDownload(DownloadInfo info) {
        if (shouldProceed()) {
            startTask(info);
        }
    }

    @Override
    public synchronized void deleteDownload(DownloadInfo info) {
        if (info == null) {
            return;
        }
        // The DELETED status is reported before the file at info's path is removed from disk.
        info.setStatus(DownloadState.DELETED.value());
        mTasks.remove(info.getId());
        mDownloadInfos.remove(info);
        mDbController.delete(info);
        mDownloadResponse.onStatusChanged(info);
        File file = new File(info.getPath());
        file.delete();
    }

    @Override
    public synchronized void addDownload(DownloadInfo info) {
        mDownloadInfos.add(info);
        startTask(info);
    }

    @Override
    public synchronized void pauseDownload(DownloadInfo info) {
        if (shouldProceed()) {
            pauseTask(info);
        }
    }

    @Override
    public synchronized void destroy() {
        // This only schedules the receivers' release 60 seconds from now, while the database is
        // closed and the pool shut down at once.
        releaseAllWatchers();
        if (mDbController != null) {
            mDbController.close();
        }
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        sInstance = null;
    }

    @Override
    public synchronized void removeApk(DownloadInfo info) {
        ApkUtils.installApk(info.getPath(), false);
        mTasks.remove(info.getId());
        mDownloadInfos.remove(info);
        startNextWaiting();
    }

    /**
     * Reports true at once if the package is already installed. Otherwise it registers a receiver
     * on the app context for ACTION_PACKAGE_ADDED with the "package" scheme. The broadcast's data
     * string is matched by suffix, so "package:com.example.game" matches packageName
     * "com.example.game". If no match arrives within 60000 ms, the timer reports false. Whichever
     * side fires first calls releaseWatcher, which tears down both.
     */
    @AnyThread
    @Override
    public synchronized void listenPackageAdded(@NonNull final String packageName, @NonNull final Uri uri,
                                                @NonNull final SwanApkDownloadResult<Boolean> result) {
        final Context context = AppRuntime.getAppContext();
        boolean installed = ApkUtils.isAppInstalled(context, packageName);
        if (installed) {
            result.onResult(true);
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context1, Intent intent) {
                final String dataString = intent.getDataString();
                if (dataString != null && dataString.endsWith(packageName)) {
                    result.onResult(true);
                    releaseWatcher(context1, uri);
                }
            }
        };
        context.registerReceiver(receiver, intentFilter);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                result.onResult(false);
                releaseWatcher(context, uri);
            }
        }, 60000);
        // Keyed by uri, so a second call with the same uri replaces the earlier pair in both maps.
        mReceivers.put(uri, receiver);
        mTimers.put(uri, timer);
    }

    /**
     * onResult is a no-op unless overridden; it runs on the broadcast receiver's thread or on the
     * Timer's thread.
     */
    public abstract static class SwanApkDownloadResult<T> {
        public void onResult(T result) {
        }
    }

    @Override
    public synchronized DownloadInfo getDownloadInfo(String id) {
        DownloadInfo res = null;
        for (DownloadInfo info : mDownloadInfos) {
            if (info.getId().equals(id)) {
                res = info;
                break;
            }
        }

        if (res == null) {
            res = mDbController.findById(id);
        }
        return res;
    }

    /**
     * After 60000 ms, releases every URI still present in mReceivers, then cancels its own timer
     * so the timer thread ends.
     */
    public final void releaseAllWatchers() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                for (Map.Entry<Uri, BroadcastReceiver> entry : mReceivers.entrySet()) {
                    releaseWatcher(mContext, entry.getKey());
                }
                timer.cancel();
            }
        }, 60000);
    }


    /**
     * Map removal returns null once a URI has been released, so a second call for the same uri
     * does nothing; this lets both the receiver and the timeout call it.
     */
    public final void releaseWatcher(Context context, Uri uri) {
        BroadcastReceiver broadcastReceiver = mReceivers.remove(uri);
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
        Timer timer = mTimers.remove(uri);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Example: with the last accepted call at 1000 ms, a call at 1400 gives 400, which is not
     * above 500, so it returns false and keeps 1000. A call at 1501 gives 501, returns true and
     * becomes the new reference.
     */
    public synchronized boolean shouldProceed() {
        final long now = System.currentTimeMillis();
        if (now - mLastCallTime > 500L) {
            mLastCallTime = now;
            return true;
        }
        return false;
    }

    /**
     * Pausing drops the task from mTasks and reports DOWNLOAD_PAUSED, which frees a slot for the
     * first waiting download.
     */
    public final void pauseTask(DownloadInfo info) {
        info.setStatus(DownloadState.DOWNLOAD_PAUSED.value());
        mTasks.remove(info.getId());
        mDownloadResponse.onStatusChanged(info);
        startNextWaiting();
    }

    public final void startTask(DownloadInfo info) {
        // With a thread count of 3 and three running tasks, a fourth request is set to WAIT. The
        // task is put in mTasks before start, so the count already includes it.
        if (mTasks.size() >= mConfig.getThreadCount()) {
            info.setStatus(DownloadState.WAIT.value());
            mDownloadResponse.onStatusChanged(info);
        } else {

            DownloadTaskImpl downloadTask = new DownloadTaskImpl(mExecutor, mDownloadResponse, info, this);
            mTasks.put(info.getId(), downloadTask);
            info.setStatus(DownloadState.PREPARE_DOWNLOAD.value());
            mDownloadResponse.onStatusChanged(info);
            downloadTask.start();
        }
    }

    public final void startNextWaiting() {
        // Starts at most one download: the first WAIT entry in list order.
        for (DownloadInfo info : mDownloadInfos) {
            if (info.getStatus() == DownloadState.WAIT.value()) {
                startTask(info);
                break;
            }
        }
    }


}
