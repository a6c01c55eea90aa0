/*
 * Installs the server's versions of components into the local repository. For each component,
 * doSync looks it up on the server and skips it if it is already installed intact. Otherwise it
 * downloads the package, assembles it, deletes the zip, writes a fingerprint, validates the
 * component and saves it. All work runs one task at a time on a single-thread executor. Listeners
 * are kept per component id in a map guarded by its own lock; they get progress during the
 * download, then are removed and told the outcome when that component finishes. The syncing set
 * and the syncingAll flag let other threads ask whether work is pending.
 */
package com.baidu.hybrid.compmanager.sync;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.CompRepo;
import com.baidu.hybrid.compmanager.CompSynchronizer;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.utils.IntegrityChecker;
import com.baidu.hybrid.config.LocalConfigService;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.baidu.tuan.core.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Brings the installed components up to the versions the server offers: for each component it
 * downloads the package, assembles it into the install folder, checks it, writes its fingerprint
 * and saves it to the local repository. One component at a time, on a background thread; the
 * listeners hear of progress and of the end there.
 */
public class ServerCompSynchronizer implements CompSynchronizer {
    private static final String TAG = "comp_server_sync";

    /** How a sync ended. */
    public enum SyncState {
        SUCCESS, FAIL, FAIL_NOT_FOUND, FAIL_SERVER_ERR, FAIL_ASSEMBLE, FAIL_PERSISTENCE, FAIL_AND_RETRY
    }

    /** The end of a sync and the exception that ended it, if any. */
    public static class SyncResult implements Serializable {
        private final SyncState syncState;
        private final Exception e;

        public SyncResult(SyncState syncState, Exception e) {
            this.syncState = syncState;
            this.e = e;
        }

        public SyncState getSyncState() {
            return syncState;
        }

        public Exception getE() {
            return e;
        }
    }

    private final CompRepo localRepo;
    private final CompRepo serverRepo;
    private final Downloader downloader;
    private final Assembler assembler;
    /**
     * A single worker thread runs every sync task in submission order, so the downloads and
     * assembly of two components never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the ids that are queued or in progress. It is synchronized because other threads query
     * it while the worker adds and removes ids.
     */
    private final Set<String> syncing = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Maps each component id to its listeners; every access in this class holds
     * synchronized(listeners).
     */
    private final Map<String, List<SyncListener>> listeners = new HashMap<>();
    /**
     * True from the call of sync(listener) until its task has walked the whole server list. It is
     * volatile so that isSyncing on other threads sees the change.
     */
    private volatile boolean syncingAll;

    public ServerCompSynchronizer(Context context, CompRepo localRepo, CompRepo serverRepo,
                                  LocalConfigService configService, StatisticsService statisticsService,
                                  CompManager compManager) {
        this.localRepo = localRepo;
        this.serverRepo = serverRepo;
        this.downloader = new Downloader(configService);
        this.assembler = new Assembler(context, configService, compManager);
    }

    @Override
    public void sync(final SyncListener listener) {
        // Set before the task is queued, so isSyncing reports true at once, even while earlier
        // tasks still occupy the worker.
        syncingAll = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean all = true;
                SyncResult last = null;
                for (Component server : serverRepo.getAllCompsSafe()) {
                    // Components whose getDown() is DOWN_NONE, and those already installed intact
                    // at the server's version, are skipped and don't affect the result.
                    if (server.getDown() == Component.DOWN_NONE || isInstalled(server)) {
                        continue;
                    }
                    // Each result overwrites last, so the listener only sees the final one. all
                    // stays true only if every attempted component succeeded; when nothing needed
                    // syncing, all is true and last is null.
                    last = syncOne(server.getID(), null);
                    all &= last.getSyncState() == SyncState.SUCCESS;
                }
                syncingAll = false;
                if (listener != null) {
                    // The null id marks completion of the whole list. Listeners registered for
                    // single components are told separately, inside syncOne.
                    listener.onSyncComplete(null, all, last);
                }
            }
        });
    }

    /** Syncs the named components (comma-separated). */
    @Override
    public void sync(String compIds, final SyncListener listener) {
        // A null or empty id list falls back to syncing every component.
        if (TextUtils.isEmpty(compIds)) {
            sync(listener);
            return;
        }
        // For example, "a, b,,c" gives the ids a, b and c, and the blank entry is skipped. Each id
        // gets its own task and the listener is registered under each id, so it is told once per
        // id.
        for (final String id : compIds.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            regSyncListener(id.trim(), listener);
            // The id is marked as syncing when it is queued, before its task runs, so
            // isSyncing(id) is true while it waits behind other work.
            syncing.add(id.trim());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    syncOne(id.trim(), null);
                }
            });
        }
    }

    @Override
    public void regSyncListener(String compId, SyncListener listener) {
        if (listener == null || compId == null) {
            return;
        }
        synchronized (listeners) {
            List<SyncListener> l = listeners.get(compId);
            if (l == null) {
                l = new ArrayList<>();
                listeners.put(compId, l);
            }
            // A listener registered twice for the same id is kept only once, so it is told only
            // once.
            if (!l.contains(listener)) {
                l.add(listener);
            }
        }
    }

    @Override
    public boolean isSyncing(String compId) {
        return syncing.contains(compId);
    }

    @Override
    public boolean isSyncing() {
        return syncingAll || !syncing.isEmpty();
    }

    /** The server's version is installed, intact. */
    private boolean isInstalled(Component server) {
        Component local = localRepo.getCompSafe(server.getID());
        // A component counts as installed only if a local copy exists with the same version
        // string, passes validate() and passes the integrity check. If any of these fails, the
        // component is downloaded again.
        return local != null && TextUtils.equals(local.getVersion(), server.getVersion()) && local.validate()
                && IntegrityChecker.check(local);
    }

    private List<SyncListener> takeListeners(String compId) {
        synchronized (listeners) {
            // Removing the list means each listener hears about one sync only; it must register
            // again to hear about the next.
            List<SyncListener> l = listeners.remove(compId);
            return l == null ? new ArrayList<SyncListener>() : l;
        }
    }

    /**
     * Wraps doSync so that the id always leaves the syncing set and the listeners are always told,
     * even when doSync throws a RuntimeException; that exception becomes a FAIL result.
     */
    private SyncResult syncOne(final String compId, SyncResult ignored) {
        syncing.add(compId);
        SyncResult result;
        try {
            result = doSync(compId);
        } catch (RuntimeException e) {
            result = new SyncResult(SyncState.FAIL, e);
        }
        // The id is removed before the listeners are called, so a listener that calls
        // isSyncing(compId) sees false.
        syncing.remove(compId);
        boolean ok = result.getSyncState() == SyncState.SUCCESS;
        // Listeners run on the worker thread and outside the lock, because takeListeners returns a
        // list already detached from the map.
        for (SyncListener l : takeListeners(compId)) {
            l.onSyncComplete(compId, ok, result);
        }
        return result;
    }

    private SyncResult doSync(final String compId) {
        Component server = serverRepo.getCompSafe(compId);
        if (server == null) {
            // An id unknown to the server repository ends here with FAIL_NOT_FOUND, before any
            // download.
            return new SyncResult(SyncState.FAIL_NOT_FOUND, null);
        }
        // Checked again here, because an earlier task may already have installed this component
        // after this sync was queued.
        if (isInstalled(server)) {
            return new SyncResult(SyncState.SUCCESS, null);
        }
        File zip;
        try {
            zip = downloader.download(server, new Downloader.DownloadProgressListener() {
                @Override
                public void onProgressChanged(int percentage, long speed, long size) {
                    // The listeners are copied under the lock and called outside it, so
                    // registrations from other threads during the calls can't disturb the
                    // iteration.
                    List<SyncListener> copy;
                    synchronized (listeners) {
                        List<SyncListener> l = listeners.get(compId);
                        copy = l == null ? new ArrayList<SyncListener>() : new ArrayList<>(l);
                    }
                    for (SyncListener l : copy) {
                        l.onSyncProgressChanged(compId, percentage, speed, size);
                    }
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "download " + compId + " failed", e);
            return new SyncResult(SyncState.FAIL, e);
        }
        // A download that returns no file, or a file that no longer exists, fails with plain FAIL
        // and carries no exception.
        if (zip == null || !zip.exists()) {
            return new SyncResult(SyncState.FAIL, null);
        }
        try {
            if (!assembler.assembleComponent(zip, server)) {
                return new SyncResult(SyncState.FAIL_ASSEMBLE, null);
            }
        } catch (Exception e) {
            Log.w(TAG, "assemble " + compId + " failed", e);
            return new SyncResult(SyncState.FAIL_ASSEMBLE, e);
        } finally {
            // The zip is deleted in every case: when assembly succeeds, when it returns false and
            // when it throws.
            FileUtils.deleteFile(zip);
        }
        // The fingerprint is generated only after a successful assembly, and before validation and
        // saving.
        IntegrityChecker.generateFingerprint(server);
        if (!server.validate()) {
            return new SyncResult(SyncState.FAIL_ASSEMBLE, null);
        }
        try {
            // A save that returns false and a save that throws both give FAIL_PERSISTENCE; only
            // the thrown case carries the exception.
            if (!localRepo.saveComp(server)) {
                return new SyncResult(SyncState.FAIL_PERSISTENCE, null);
            }
        } catch (Exception e) {
            return new SyncResult(SyncState.FAIL_PERSISTENCE, e);
        }
        return new SyncResult(SyncState.SUCCESS, null);
    }
}
