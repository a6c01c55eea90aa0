/*
 * Resolves a component id and page id to an installed, validated component page, and falls back to
 * a manifest refresh and a component sync when the local copy is missing or fails validation. load
 * and loadAndReturnIfExist walk the same decision tree: active component, component currently
 * syncing, component installed but not active. Each reports progress as LoaderState values through
 * a LoadingStateCallback, and synchronizerComp turns sync listener events into those same states.
 * loadAndReturnIfExist also returns the pair at once when a usable page already exists. It wraps
 * the caller's ResultCallback in MyLoadingStateCallback, which maps states to success, syncing or
 * numeric error calls and ORs each state into a LoaderStateHistory bitmask. loadDebug looks only
 * at debug components and never syncs.
 */
package com.baidu.hybrid.context;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.CompSynchronizer;
import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.repository.DebugComponent;
import com.baidu.hybrid.compmanager.sync.ServerCompSynchronizer;
import com.baidu.hybrid.provider.monitor.PageLandedMonitor;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.ThreadUtils;
import com.baidu.tuan.core.configservice.ConfigService;
import com.baidu.tuan.core.util.Log;

/**
 * 定位入口，触发同步，然后只是进行同步接口回调
 */

public class ComponentLoader {

    /**
     * Caller-facing result interface fed by MyLoadingStateCallback; isdebug is true only on the
     * debug shortcut of loadAndReturnIfExist, and onError receives one of the fixed codes chosen
     * in MyLoadingStateCallback.
     */
    public interface ResultCallback {
        void onSuccess(Component comp, CompPage page, boolean isdebug);
        void onSyncing(int progress, long speed, long remain);
        void onSyncingAndExistOldComp(Component comp, CompPage page, int progress, long speed, long remain);
        void onError(int errorCode, String errormsg);
    }

    /**
     * Set of LoaderState values seen during one load, kept as a bitmask; because every LoaderState
     * id is a distinct power of two, addHistory ORs the bit in and contains tests it, e.g. SUCCESS
     * (1) then SYNCING (2) leaves history at 3.
     */
    public static class LoaderStateHistory {
        private int history = 0;

        public void addHistory(LoaderState mState) {
            this.history |= mState.getId();
        }

        public boolean contains(LoaderState mState) {
            // All bits of the id must be set; with history 3, contains(SYNCING) is 3 & 2 == 2,
            // true, while contains(REFRESH_MANIFEST) is 3 & 16 == 0, false.
            return (this.history & mState.getId()) == mState.getId();
        }

        /**
         * True until the first addHistory and again after reset.
         */
        public boolean isInit() {
            return this.history == 0;
        }

        public boolean isFirstDownloadOrForceUpdateState() {
            // Success reached after a plain sync or a post-refresh sync without an old version
            // having been offered, e.g. SUCCESS|SYNCING_AFTER_REFRESHMANIFEST = 5 is true, but
            // adding SYNCING_AND_EXISTOLDVERSION (512) makes isUpdateState true and this false.
            return contains(LoaderState.SUCCESS) && (contains(LoaderState.SYNCING) || contains(LoaderState.SYNCING_AFTER_REFRESHMANIFEST)) && !isUpdateState();
        }

        public boolean isLoadDirect() {
            // Success with none of the SYNCING, SYNCING_AFTER_REFRESHMANIFEST or
            // SYNCING_AND_EXISTOLDVERSION bits set, e.g. history exactly 1.
            return contains(LoaderState.SUCCESS) && !isFirstDownloadOrForceUpdateState() && !isUpdateState();
        }

        public boolean isUpdateState() {
            // Success after an old version was offered while syncing; the separate
            // ERROR_SYNCING_EXISTOLDVERSION bit does not count here.
            return contains(LoaderState.SUCCESS) && contains(LoaderState.SYNCING_AND_EXISTOLDVERSION);
        }

        public void reset() {
            this.history = 0;
        }
    }

    private static final String TAG = "srcomp";

    /**
     * Main-looper handler passed with every ThreadUtils.runOnUiThread call in synchronizerComp;
     * the listener reads this field when each event arrives, not when the sync starts.
     */
    private Handler handler;

    /**
     * 组件 manager 入口
     */
    private CompManager compManager = ServiceManager.instance().compManager();

    /**
     * 定位组件
     * <p>
     * compid 组件id
     * comppage page id
     * <p>
     * 这些参数需要 关注 ， 调用本方法前，请检查参数是否合法
     *
     * @param compid   组件id，不能为空
     * @param comppage page id， 不能为空
     */
    public void load(final String compid, final String comppage, final LoadingStateCallback callback) {
        // A new handler is assigned on every load call, before argument checking.
        handler = new Handler(Looper.getMainLooper());
        // Both ids must be non-empty; null or "" throws before any lookup or callback.
        if (TextUtils.isEmpty(compid) || TextUtils.isEmpty(comppage)) {
            throw new IllegalArgumentException("compid or comppage is null");
        }

        // oldComp is set only when a previously installed version validates, and is handed to
        // synchronizerComp so a failed sync can still offer it.
        Component oldComp = null;
        CompPage oldPage = null;
        // Boxed so null means "not yet queried"; the syncing branch fills it, and otherwise it is
        // queried once after the branches.
        Boolean isSyncing = null;
        // The installed component, looked up regardless of whether it is active; both the syncing
        // and the not-syncing branches reuse it.
        Component comp = compManager.queryComp(compid);

        if (compManager.isActive(compid)) {
            // 组件已经打开过
            Log.i(TAG, "组件已经打开过!");
            // An active component is re-queried through queryActiveComp rather than taken from
            // comp above.
            final Component mComp = compManager.queryActiveComp(compid);
            final CompPage mCompPage = mComp.getPage(comppage);
            if (mCompPage == null) {
                Log.i(TAG, "page 页面丢失!");
                // A missing page on an active component ends the load with ERROR_MISS_PAGE and
                // starts no sync or refresh.
                callback.onCallback(mComp, mCompPage, LoaderState.ERROR_MISS_PAGE, -1, -1, -1);
                return; // 不进行同步
            }

            // Both the page and the component must validate for a direct SUCCESS with no sync.
            if (mCompPage.validate() && mComp.validate()) {
                Log.i(TAG, "page 页面存在直接进入！");
                // page 以及 组件资源已经存在
                callback.onCallback(mComp, mCompPage, LoaderState.SUCCESS, -1, -1, -1);
                return;
            }

            // 这种极端异常情况下，选择删除组件，重新下载
            Log.i(TAG, "page或者comp 文件损坏了，删除本地组件，重新下载组件包！");
            // After removal control falls through to the sync-or-refresh step, with isSyncing
            // still null and no old version to fall back to.
            compManager.removeComp(compid);
        } else {
            // 组件没有打开过
            isSyncing = compManager.isSyncing(compid);
            if (isSyncing) {

                // 正在同步
                Log.i(TAG, "组件正在同步!");

                Component serverComp = compManager.queryServerComp(compid);
                // With no local copy, or when the server copy is marked forced, only SYNCING is
                // reported and no old version is offered; serverComp is dereferenced here without
                // a null check.
                if ((comp == null) || serverComp.isforce()) {
                    callback.onCallback(null, null, LoaderState.SYNCING, 0, 0, 0);
                } else {
                    // 当组件正在同步过程中，检查当前组件是否存在有效的历史版本，
                    // 存在：返回历史版本回调点
                    // 不存在：等待同步完成
                    oldPage = comp.getPage(comppage);
                    if (oldPage == null) {
                        callback.onCallback(null, null, LoaderState.SYNCING, 0, 0, 0);
                    } else {
                        if (comp.validate() && oldPage.validate()) {
                            oldComp = comp;
                            Log.i(TAG, "有历史版本可以直接进入历史版本!");
                            // The old version is offered now while the sync continues, and the
                            // same pair is passed on so a failed sync can report
                            // ERROR_SYNCING_EXISTOLDVERSION with it.
                            callback.onCallback(oldComp, oldPage, LoaderState.SYNCING_AND_EXISTOLDVERSION, 0, 0, 0);
                        }
                    }
                }

            } else {
                // Not active and not syncing: the installed copy, if any, is checked, and any
                // problem leads to removal and a manifest refresh below.
                if ((comp != null)) {
                    Log.i(TAG, "组件没有打开过且没有正在同步操作!");
                    final CompPage mCompPage = comp.getPage(comppage);
                    if (mCompPage == null) {
                        Log.i(TAG,"组件没有打开过 组件本地存在，page丢失,删除组件包重新下载");
                        // page 已经不存在删除组件
                        compManager.removeComp(compid);
                    } else if (mCompPage.validate() && comp.validate()) {
                        // page 以及 组件资源已经存在
                        Log.i(TAG, "组件本地存在，直接进入组件" + mCompPage.getInstaledlFileUrl());
                        // 组件存在，激活组件
                        compManager.activeComp(compid);
                        // The component is activated before SUCCESS is reported, and the method
                        // returns without starting a sync.
                        callback.onCallback(comp, mCompPage, LoaderState.SUCCESS, -1, -1, -1);
                        return;
                    } else {
                        Log.i(TAG, "page或者comp 文件损坏了，删除本地组件，重新下载组件包！");
                        compManager.removeComp(compid);
                    }
                }
            }
        }

        // Only the active-but-corrupt branch reaches here with isSyncing still null.
        if (isSyncing == null) isSyncing = compManager.isSyncing(compid);

        // A sync already in progress is joined directly; otherwise the manifest is refreshed first
        // and a sync starts only if that refresh succeeds.
        if (isSyncing) {
            // 同步组件页面
            synchronizerComp(compid, comppage, callback, oldComp, oldPage);
        } else {
            // REFRESH_MANIFEST is reported before the refresh starts; on this path the local copy
            // is absent or was removed, so the later sync gets no fallback.
            callback.onCallback(null, null, LoaderState.REFRESH_MANIFEST, -1, -1, -1);
            // refresh Mainfest
            ServiceManager.instance().configService().refresh(new ConfigService.RefreshListener() {
                @Override
                public void onRefreshComplete(boolean success) {
                    if (success) {
                        // SYNCING_AFTER_REFRESHMANIFEST is reported before the sync starts, with
                        // zero progress values.
                        callback.onCallback(null, null, LoaderState.SYNCING_AFTER_REFRESHMANIFEST, 0, 0, 0);
                        synchronizerComp(compid, comppage, callback, null, null);
                    } else {
                        Log.i(TAG, "同步失败了");
                        // A failed refresh ends the load with ERROR_REFRESH_MANIFEST_FAILED and no
                        // sync is attempted.
                        callback.onCallback(null, null, LoaderState.ERROR_REFRESH_MANIFEST_FAILED, -1, -1, -1);
                    }
                }
            });
        }
    }

    /**
     * Starts a sync through the comp manager's synchronizer and turns its listener events into
     * LoaderState callbacks, each posted through ThreadUtils.runOnUiThread with handler; xcomp and
     * xpage are the optional old version, used only when the sync fails.
     */
    private void synchronizerComp(final String compid, final String comppage, final LoadingStateCallback callback, final Component xcomp, final CompPage xpage) {
        compManager.getSynchronizer().sync(compid, new CompSynchronizer.SyncListener() {

            @Override
            public void onSyncProgressChanged(String compId, final int progressInPercent, final long bytePerSecond, final long totalBytes) {
                // The progress log string is built only when Log.isLoggable(3) passes.
                if (Log.isLoggable(3)) {
                    Log.i(TAG, "compId: " + compId + " 进度同步: progress:" + progressInPercent + " totalBytes:" + totalBytes);
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The three listener values go to the callback's progress, speed and
                        // remain parameters in that order.
                        callback.onCallback(null, null, LoaderState.SYNCING, progressInPercent, bytePerSecond, totalBytes);
                    }
                }, handler);
            }

            @Override
            public void onSyncComplete(String compId, boolean success, final ServerCompSynchronizer.SyncResult result) {
                if (success) {
                    // A successful sync is checked again by re-querying the component by the id
                    // the listener reports.
                    final Component mComp = compManager.queryComp(compId);
                    // Sync reported success but no component is found, so
                    // ERROR_SYNCING_FAIL_UNKNOWN is posted.
                    if (mComp == null) {
                        Log.i(TAG, "同步完成,返回成功，但未找到组件包");
                        //error
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCallback(null, null, LoaderState.ERROR_SYNCING_FAIL_UNKNOWN, -1, -1, -1);
                            }
                        }, handler);
                    } else {
                        final CompPage mCompPage = mComp.getPage(comppage);
                        // The page is checked only for presence here, not with validate.
                        if (mCompPage == null) {
                            Log.i(TAG, "同步完成,page 丢失");
                            // error
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onCallback(null, null, LoaderState.ERROR_MISS_PAGE, -1, -1, -1);
                                }
                            }, handler);
                        } else {
                            // activeComp runs on the listener's thread before SUCCESS is posted to
                            // the handler.
                            Log.i(TAG, "同步完成,page 正常");
                            // 组件激活
                            compManager.activeComp(compId);
                            // sucess
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onCallback(mComp, mCompPage, LoaderState.SUCCESS, -1, -1, -1);
                                }
                            }, handler);
                        }
                    }
                } else {
                    // Failure: the sync state from result picks the error state, and result is
                    // dereferenced without a null check.
                    ThreadUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            LoaderState mState;
                            switch (result.getSyncState()) {
                                case FAIL:
                                    mState = LoaderState.ERROR_SYNCING_FAIL_DOWNLOAD;
                                    // An exception message containing "No space" upgrades the
                                    // state to the NOSPACE variant, e.g. "write failed: No space
                                    // left on device" gives ERROR_SYNCING_FAIL_DOWNLOAD_NOSPACE; a
                                    // null exception or empty message keeps the plain state.
                                    if (result.getE() != null && !TextUtils.isEmpty(result.getE().getMessage())
                                            && result.getE().getMessage().contains("No space")) {
                                        mState = LoaderState.ERROR_SYNCING_FAIL_DOWNLOAD_NOSPACE;
                                    }
                                    break;
                                case FAIL_NOT_FOUND:
                                    mState = LoaderState.ERROR_SYNCING_SERVER_COMPUNEXIST;
                                    break;
                                case FAIL_SERVER_ERR:
                                    mState = LoaderState.ERROR_SYNCING_SERVER_ERROR;
                                    break;
                                // Assembly and persistence failures share one state, with the same
                                // "No space" upgrade as downloads.
                                case FAIL_ASSEMBLE:
                                case FAIL_PERSISTENCE:
                                    Log.i(TAG, "同步失败了");
                                    mState = LoaderState.ERROR_SYNCING_FAIL_ASSEMBLE;
                                    if (result.getE() != null && !TextUtils.isEmpty(result.getE().getMessage())
                                            && result.getE().getMessage().contains("No space")) {
                                        mState = LoaderState.ERROR_SYNCING_FAIL_ASSEMBLE_NOSPACE;
                                    }
                                    break;
                                case FAIL_AND_RETRY:
                                    mState = LoaderState.ERROR_SYNCING_FAIL_AND_RETRY;
                                    Log.i(TAG, "同步失败了，准备重试");
                                    break;
                                default:
                                    mState = LoaderState.ERROR_SYNCING_FAIL_UNKNOWN;
                                    Log.i(TAG, "同步失败了 default");
                                    break;
                            }
                            // For any failure except a retry, a supplied old version that still
                            // validates replaces the error, e.g. FAIL_SERVER_ERR with a valid
                            // xcomp and xpage yields ERROR_SYNCING_EXISTOLDVERSION with them,
                            // while FAIL_AND_RETRY always reports its own state with null objects.
                            if (mState != LoaderState.ERROR_SYNCING_FAIL_AND_RETRY && xcomp != null && xpage != null) {
                                if (xcomp.validate() && xpage.validate()) {
                                    mState = LoaderState.ERROR_SYNCING_EXISTOLDVERSION;
                                    callback.onCallback(xcomp, xpage, mState, -1, -1, -1);
                                    return;
                                }
                            }
                            callback.onCallback(null, null, mState, -1, -1, -1);
                        }
                    }, handler);
                }
            }
        });
    }

    /**
     * 定位组件
     * <p>
     * compid 组件id
     * comppage page id
     * <p>
     * 这些参数需要 关注 ， 调用本方法前，请检查参数是否合法
     *
     * @param compid   组件id，不能为空
     * @param comppage page id， 不能为空
     */
    public Pair<? extends Component, CompPage> loadAndReturnIfExist(final String compid, final String comppage, final ResultCallback resultCallback, PageLandedMonitor mPageLandedMonitor, LoaderStateHistory mLoaderStateHistory) {
        // Same argument check as load. A usable page found at once is returned as a pair; every
        // other path returns null, and later results arrive only through resultCallback.
        if (TextUtils.isEmpty(compid) || TextUtils.isEmpty(comppage)) {
            throw new IllegalArgumentException("compid or comppage is null");
        }

        // The debug shortcut applies only when DcpsEnv.isDebug() is true. It reports straight to
        // resultCallback with isdebug true, bypassing MyLoadingStateCallback, so no monitor state
        // is added, and it assumes queryDebugComp returns a DebugComponent.
        if(DcpsEnv.isDebug()) {
            DebugComponent mDebugComponent = (DebugComponent) compManager.queryDebugComp(compid);
            if(mDebugComponent != null) {
                CompPage mDebugCompPage = mDebugComponent.getDebugPage(comppage);
                if(mDebugCompPage != null && mDebugCompPage.debugValidate(mDebugComponent.getDebugCompDirName())) {
                    if(mLoaderStateHistory != null) {
                        mLoaderStateHistory.addHistory(LoaderState.SUCCESS);
                    }
                    if(resultCallback != null) {
                        resultCallback.onSuccess(mDebugComponent, mDebugCompPage, true);
                    }
                    return new Pair<Component, CompPage>(mDebugComponent, mDebugCompPage);
                }
            }
        }

        // callback stays null when resultCallback is null; the method then only answers
        // synchronously, and any case needing a sync or refresh returns null without starting
        // either, although removeComp calls still happen.
        MyLoadingStateCallback callback = null;
        Component oldComp = null;
        CompPage oldPage = null;
        Boolean isSyncing = null;
        Component comp = compManager.queryComp(compid);
        if(resultCallback != null) {
            // A new wrapper per call, so its mLoadDone latch covers only this load.
            callback = new MyLoadingStateCallback(mPageLandedMonitor, mLoaderStateHistory, resultCallback);
        }

        if (compManager.isActive(compid)) {
            // 组件已经打开过
            Log.i(TAG, "组件已经打开过!");
            final Component mComp = compManager.queryActiveComp(compid);
            final CompPage mCompPage = mComp.getPage(comppage);
            if (mCompPage == null) {
                Log.i(TAG, "page 页面丢失!");
                if(callback != null) {
                    // The callback receives the active component with a null page here.
                    callback.onCallback(mComp, mCompPage, LoaderState.ERROR_MISS_PAGE, -1, -1, -1);
                }
                return null; // 不进行同步
            }

            if (mCompPage.validate() && mComp.validate()) {
                Log.i(TAG, "page 页面存在直接进入！");
                // page 以及 组件资源已经存在
                if(mLoaderStateHistory != null) {
                    mLoaderStateHistory.addHistory(LoaderState.SUCCESS);
                }
                if(callback != null) {
                    callback.onCallback(mComp, mCompPage, LoaderState.SUCCESS, -1, -1, -1);
                }
                return new Pair<Component, CompPage>(mComp, mCompPage);
            }

            // 这种极端异常情况下，选择删除组件，重新下载
            Log.i(TAG, "page或者comp 文件损坏了，删除本地组件，重新下载组件包！");
            // As in load, removal falls through with isSyncing still null.
            compManager.removeComp(compid);
        } else {
            // 组件没有打开过
            isSyncing = compManager.isSyncing(compid);
            if (isSyncing) {

                // 正在同步
                Log.i(TAG, "组件正在同步!");

                Component serverComp = compManager.queryServerComp(compid);
                if (comp == null || serverComp.isforce()) {
                    if(callback != null) {
                        callback.onCallback(null, null, LoaderState.SYNCING, 0, 0, 0);
                    }
                } else {
                    // 当组件正在同步过程中，检查当前组件是否存在有效的历史版本，
                    // 存在：返回历史版本回调点
                    // 不存在：返回组件正在同步回调，等待同步完成
                    oldPage = comp.getPage(comppage);
                    if (oldPage == null) {
                        if(callback != null) {
                            callback.onCallback(null, null, LoaderState.SYNCING, 0, 0, 0);
                        }
                    } else {
                        if (comp.validate() && oldPage.validate()) {
                            oldComp = comp;
                            Log.i(TAG, "有历史版本可以直接进入历史版本!");
                            if(callback != null) {
                                // With a callback the old version is offered and kept for the sync
                                // fallback; without one both are cleared, and the callback check
                                // below then returns null, so an old version is never returned as
                                // a pair.
                                callback.onCallback(oldComp, oldPage, LoaderState.SYNCING_AND_EXISTOLDVERSION, 0, 0, 0);
                            } else {
                                oldPage = null;
                                oldComp = null;
                            }
                        } else {
                            // An old page that fails validation is treated like no old version:
                            // report SYNCING and wait.
                            if(callback != null) {
                                callback.onCallback(null, null, LoaderState.SYNCING, 0, 0, 0);
                            }
                        }
                    }
                }

            } else {
                if ((comp != null)) {
                    Log.i(TAG, "组件没有打开过且没有正在同步操作!");
                    final CompPage mCompPage = comp.getPage(comppage);
                    if (mCompPage == null) {
                        Log.i(TAG,"组件没有打开过 组件本地存在，page丢失,删除组件包重新下载");
                        // page 已经不存在删除组件
                        compManager.removeComp(compid);
                    } else if (mCompPage.validate() && comp.validate()) {
                        // page 以及 组件资源已经存在
                        Log.i(TAG, "组件本地存在，直接进入组件" + mCompPage.getInstaledlFileUrl());
                        // 组件存在，激活组件
                        compManager.activeComp(compid);
                        // SUCCESS is recorded in the history before the callback, as in the active
                        // branch.
                        if(mLoaderStateHistory != null) {
                            mLoaderStateHistory.addHistory(LoaderState.SUCCESS);
                        }
                        if(callback != null) {
                            callback.onCallback(comp, mCompPage, LoaderState.SUCCESS, -1, -1, -1);
                        }
                        return new Pair<Component, CompPage>(comp, mCompPage);
                    } else {
                        Log.i(TAG, "page或者comp 文件损坏了，删除本地组件，重新下载组件包！");
                        compManager.removeComp(compid);
                    }
                }
            }
        }

        // Without a callback nothing can receive asynchronous results, so no sync or refresh is
        // started.
        if(callback == null) {
            return null;
        }

        if (isSyncing == null) isSyncing = compManager.isSyncing(compid);

        if (isSyncing) {
            // 同步组件页面
            synchronizerComp(compid, comppage, callback, oldComp, oldPage);
        } else {
            callback.onCallback(null, null, LoaderState.REFRESH_MANIFEST, -1, -1, -1);
            // refresh Mainfest
            final MyLoadingStateCallback finalCallback = callback;
            ServiceManager.instance().configService().refresh(new ConfigService.RefreshListener() {
                @Override
                public void onRefreshComplete(boolean success) {
                    if (success) {
                        finalCallback.onCallback(null, null, LoaderState.SYNCING_AFTER_REFRESHMANIFEST, 0, 0, 0);
                        synchronizerComp(compid, comppage, finalCallback, null, null);
                    } else {
                        Log.i(TAG, "同步失败了");
                        finalCallback.onCallback(null, null, LoaderState.ERROR_REFRESH_MANIFEST_FAILED, -1, -1, -1);
                    }
                }
            });
        }
        // Reaching here means a sync or refresh was started; the outcome comes only through
        // resultCallback.
        return null;
    }

    /**
     * Adapts LoaderState events to a ResultCallback and records each state in the history and, for
     * most states, in the page-landed monitor. After a SUCCESS or ERROR_SYNCING_EXISTOLDVERSION it
     * latches done and ignores every later event, so onSuccess is delivered at most once.
     * SYNCING_AND_EXISTOLDVERSION does not latch, so a later sync SUCCESS still reaches onSuccess
     * after the old version was shown.
     */
    public class MyLoadingStateCallback implements LoadingStateCallback {

        public boolean mLoadDone = false;
        public PageLandedMonitor mPageLandedMonitor;
        public LoaderStateHistory mLoaderStateHistory;
        public ResultCallback mResultCallback;

        public MyLoadingStateCallback(PageLandedMonitor mPageLandedMonitor, LoaderStateHistory mLoaderStateHistory, ResultCallback mResultCallback) {
            this.mPageLandedMonitor = mPageLandedMonitor;
            this.mLoaderStateHistory = mLoaderStateHistory;
            this.mResultCallback = mResultCallback;
        }

        @Override
        public void onCallback(Component comp, CompPage page, LoaderState state, int progress, long speed, long remain) {
            // Once latched, even the history stops changing.
            if(mLoadDone) {
                return;
            }
            if(mLoaderStateHistory != null) {
                // Recorded before the switch, so states that call nothing on the ResultCallback,
                // such as REFRESH_MANIFEST and ERROR_SYNCING_FAIL_AND_RETRY, still appear in the
                // history.
                mLoaderStateHistory.addHistory(state);
            }
            switch (state) {
                // A retry state goes only to the monitor; the ResultCallback hears nothing and the
                // wrapper stays open for later events.
                case ERROR_SYNCING_FAIL_AND_RETRY: {
                    if(mPageLandedMonitor != null) {
                        mPageLandedMonitor.addState(false, "[loadComp fail and retry]");
                    }
                    break;
                }
                case REFRESH_MANIFEST: {
                    if(mPageLandedMonitor != null) {
                        mPageLandedMonitor.addState(false, "[loadComp refresh manifest]");
                    }
                    // Only the monitor hears of a manifest refresh; the ResultCallback gets
                    // nothing.
                    return;
                }
                case ERROR_SYNCING_EXISTOLDVERSION: {
                    if(mPageLandedMonitor != null) {
                        mPageLandedMonitor.addState(false, "[loadComp sync fail and exist old version]");
                    }
                    if(mResultCallback != null) {
                        // A failed sync with a usable old version is delivered as an ordinary
                        // success with isdebug false.
                        mResultCallback.onSuccess(comp, page, false);
                    }
                    mLoadDone = true;
                    break;
                }
                case SYNCING_AND_EXISTOLDVERSION: {
                    if(mPageLandedMonitor != null) {
                        mPageLandedMonitor.addState(false, "[loadComp sync and exist old version]");
                    }
                    if(mResultCallback != null) {
                        // Not terminal: the caller may show the old version, and a later SUCCESS
                        // or error still arrives.
                        mResultCallback.onSyncingAndExistOldComp(comp, page, progress, speed, remain);
                    }
                    break;
                }
                case SYNCING_AFTER_REFRESHMANIFEST: {
                    if(mPageLandedMonitor != null) {
                        mPageLandedMonitor.addState(false, "[loadComp sync after refresh manifest]");
                    }
                    if(mResultCallback != null) {
                        mResultCallback.onSyncing(progress, speed, remain);
                    }
                    break;
                }
                // Plain SYNCING progress is not added to the monitor, which keeps repeated
                // progress ticks out of it.
                case SYNCING: {
                    if(mResultCallback != null) {
                        mResultCallback.onSyncing(progress, speed, remain);
                    }
                    break;
                }
                case SUCCESS: {
                    if(mPageLandedMonitor != null) {
                        mPageLandedMonitor.addState(false, "[loadComp suc]");
                    }
                    if(mResultCallback != null) {
                        mResultCallback.onSuccess(comp, page, false);
                    }
                    mLoadDone = true;
                    break;
                }
                case ERROR_MISS_PAGE: {
                    if(mResultCallback != null) {
                        // Each error state maps to a fixed code with an empty message: 404 missing
                        // page, 405 refresh failed, 406 and 407 assemble, 408 and 413 download,
                        // 409 server has no such component, 410 server error, 411 unknown. For
                        // example ERROR_SYNCING_FAIL_DOWNLOAD_NOSPACE gives 413. Errors do not
                        // latch, so a later state is still delivered.
                        mResultCallback.onError(404, "");
                    }
                    break;
                }
                case ERROR_REFRESH_MANIFEST_FAILED: {
                    if(mResultCallback != null) {
                        mResultCallback.onError(405, "");
                    }
                    break;
                }
                case ERROR_SYNCING_FAIL_ASSEMBLE: {
                    if(mResultCallback != null) {
                        mResultCallback.onError(406, "");
                    }
                    break;
                }
                case ERROR_SYNCING_FAIL_ASSEMBLE_NOSPACE: {
                    if(mResultCallback != null) {
                        mResultCallback.onError(407, "");
                    }
                    break;
                }
                case ERROR_SYNCING_FAIL_DOWNLOAD: {
                    if(mResultCallback != null) {
                        mResultCallback.onError(408, "");
                    }
                    break;
                }
                case ERROR_SYNCING_FAIL_DOWNLOAD_NOSPACE: {
                    if(mResultCallback != null) {
                        mResultCallback.onError(413, "");
                    }
                    break;
                }
                case ERROR_SYNCING_SERVER_COMPUNEXIST: {
                    if(mResultCallback != null) {
                        mResultCallback.onError(409, "");
                    }
                    break;
                }
                case ERROR_SYNCING_SERVER_ERROR: {
                    if(mResultCallback != null) {
                        mResultCallback.onError(410, "");
                    }
                    break;
                }
                case ERROR_SYNCING_FAIL_UNKNOWN: {
                    if(mResultCallback != null) {
                        mResultCallback.onError(411, "");
                    }
                    break;
                }
                default: {
                    if(mResultCallback != null) {
                        mResultCallback.onError(412, "");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Each id is a distinct single bit from 1 << 0 to 1 << 15, which LoaderStateHistory relies on;
     * a new constant needs an unused bit, or contains would match states it never saw.
     */
    public enum LoaderState {
        SUCCESS(1 << 0),
        SYNCING(1 << 1),
        SYNCING_AFTER_REFRESHMANIFEST(1 << 2),
        ERROR_MISS_PAGE(1 << 3),
        REFRESH_MANIFEST(1 << 4),
        ERROR_SYNCING_SERVER_ERROR(1 << 5),
        ERROR_SYNCING_SERVER_COMPUNEXIST(1 << 6),
        ERROR_REFRESH_MANIFEST_FAILED(1 << 7),
        ERROR_SYNCING_FAIL_UNKNOWN(1 << 8),
        SYNCING_AND_EXISTOLDVERSION(1 << 9),
        ERROR_SYNCING_FAIL_DOWNLOAD(1 << 10),
        ERROR_SYNCING_FAIL_DOWNLOAD_NOSPACE(1 << 11),
        ERROR_SYNCING_FAIL_ASSEMBLE(1 << 12),
        ERROR_SYNCING_FAIL_ASSEMBLE_NOSPACE(1 << 13),
        ERROR_SYNCING_FAIL_AND_RETRY(1 << 14),
        ERROR_SYNCING_EXISTOLDVERSION(1 << 15),;
        private int id;

        LoaderState(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }
    }

    /**
     * Terminal states pass -1 for progress, speed and remain; the initial syncing reports pass 0.
     */
    public interface LoadingStateCallback {
        void onCallback(Component comp, CompPage page, LoaderState state, int progress, long speed, long remain);
    }

    /**
     * Looks only at debug components and never syncs or refreshes. A page that is missing or fails
     * debugValidate yields ERROR_SYNCING_FAIL_UNKNOWN, still passing the component and page.
     * callback must be non-null, since it is called without a check.
     */
    public void loadDebug(String pkg, String pageId, LoadingStateCallback callback) {
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(pageId)) {
            throw new IllegalArgumentException("compid or comppage is null");
        }

        DebugComponent mDebugComponent = (DebugComponent) compManager.queryDebugComp(pkg);
        if (mDebugComponent != null) {
            CompPage mDebugCompPage = mDebugComponent.getDebugPage(pageId);
            if (mDebugCompPage != null && mDebugCompPage.debugValidate(mDebugComponent.getDebugCompDirName())) {
                callback.onCallback(mDebugComponent, mDebugCompPage, LoaderState.SUCCESS, -1, -1, -1);
            } else {
                callback.onCallback(mDebugComponent, mDebugCompPage, LoaderState.ERROR_SYNCING_FAIL_UNKNOWN, -1, -1, -1);
            }
        } else {
            callback.onCallback(null, null, LoaderState.ERROR_SYNCING_FAIL_UNKNOWN, -1, -1, -1);
        }

    }
}
