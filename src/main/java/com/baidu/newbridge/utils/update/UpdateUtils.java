/*
 * Checks for an app update for one activity and drives the download and install that follow. The
 * constructor sets up a main-thread handler, turns on logging, registers a receiver for download
 * broadcasts and configures the shared updater client. startCheckUpdate sends the request on a new
 * thread, and every callback is posted back to the main looper. There handleUpdateInfo picks a
 * ForceUpdater or a NoticeUpdater and shows its dialog, or onUpdateError reports that no update
 * was found. The receiver passes download events to the chosen updater, and release must be called
 * to unregister it.
 */
package com.baidu.newbridge.utils.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.util.LogUtil;

import org.json.JSONObject;

public class UpdateUtils implements DownloadStatusListener {
    public ClientUpdater clientUpdater;
    /**
     * Last Download read from a broadcast; it stays null until the first progress or status
     * broadcast, so install, pause, resume and cancel do nothing before then.
     */
    public Download download;
    public Activity activity;
    /**
     * Bound to the main looper so results from the worker thread and the client callbacks run on
     * the UI thread.
     */
    public Handler handler;
    /**
     * Null until a check finds an update; while it is null the receiver drops every broadcast.
     */
    public BaseUpdate updater;
    /**
     * Cleared after a final result (no update, or a same-day skip), so a later check reaches it
     * only if it is set again.
     */
    public UpdateDialogListener dialogListener;
    /**
     * Set by each startCheckUpdate call; decides whether the loading dialog is dismissed and
     * whether the result is shown as a toast.
     */
    public boolean showDialog;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (getUpdater() == null) {
                return;
            }
            if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(intent.getAction())) {
                int progress = intent.getIntExtra("progress", 0);
                // getDownloadFromIntent also stores the Download in the field, so a later
                // installApk or pauseDownload acts on this download.
                getUpdater().onProgress(progress, getDownloadFromIntent(intent));
            } else if ("com.baidu.clientupdate.download.STATUS_CHANGE".equals(intent.getAction())) {
                getUpdater().onDownloadState(getDownloadFromIntent(intent));
            } else if ("com.baidu.clientupdate.RSA.STATUS_FAIL".equals(intent.getAction())) {
                // The signature check failed: the user is told the package was deleted, and the
                // updater is told the download failed.
                ToastUtil.showToast("安装包存在被劫持风险，已删除");
                getUpdater().onDownloadFailed();
            }
        }
    };

    public UpdateUtils(Activity activity) {
        this.activity = activity;
        // The handler is created first, so every later step can post to it.
        init();
    }

    @Override
    public void installApk() {
        if (download == null) {
            return;
        }
        // The path is the save directory plus the URI-encoded file name, for example "a b.apk"
        // becomes "a%20b.apk".
        clientUpdater.launchSystemInstalller(download.mSavedPath
                + "/" + Uri.encode(download.mFileName), download);
    }

    /**
     * download cancel
     */
    @Override
    public void cancelDownload() {
        if (download == null) {
            return;
        }
        clientUpdater.cancelDownload(download.mId);
    }

    /**
     * download pause
     */
    @Override
    public void pauseDownload() {
        if (download == null) {
            return;
        }
        clientUpdater.pauseDownload(download.mId);
    }

    /**
     * download resume
     */
    @Override
    public void resumeDownload() {
        if (download == null) {
            return;
        }
        clientUpdater.resumeDownload(download.mId);
    }

    /**
     * 自动检查更新（不显示加载框）
     */
    public void checkUpdate() {
        // Automatic check: no loading dialog and no result toast, and a non-forced update is shown
        // at most once per calendar day.
        startCheckUpdate(false, true);
    }

    public final void showToast(final String text) {
        // Posted because callers run off the main thread while onUpdateError touches dialogs and
        // toasts.
        handler.post(() -> onUpdateError(text));
    }

    public final Download getDownloadFromIntent(Intent intent) {
        download = (Download) intent.getSerializableExtra("download");
        return download;
    }

    public final void init() {
        this.handler = new Handler(Looper.getMainLooper());
        initLog();
        registerReceiver();
        initUpdater();
    }

    public final void initUpdater() {
        clientUpdater = ClientUpdater.getInstance(activity);
        clientUpdater.setUseCFG(false);
        clientUpdater.addParamValue("userId", AccountUtils.getInstance().getUserId());
    }

    public void release() {
        // Call at most once per instance, because unregisterReceiver throws for a receiver that is
        // no longer registered.
        clientUpdater.cancelAutoCheckUpdate();
        activity.unregisterReceiver(receiver);
    }

    public final void initLog() {
        LogUtil.getInstance(activity.getApplicationContext()).setSysoLog(true);
    }

    public final void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        filter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");
        filter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        // Registered on the activity, so release must run before the activity goes away.
        activity.registerReceiver(receiver, filter);
    }

    /**
     * The loading dialog and the toast are handled only when the check was started with
     * showDialog. The listener gets onDismiss and then onNoUpdate, and is then cleared so later
     * results cannot call it again.
     */
    private void onUpdateError(String tip) {
        if (showDialog) {
            if (activity instanceof BaseFragActivity) {
                ((BaseFragActivity) activity).dismissDialog();
            }
            // When showDialog is false the tip is dropped, so automatic checks fail silently.
            ToastUtil.showToast(tip);
        }
        if (dialogListener != null) {
            dialogListener.onDismiss();
            dialogListener.onNoUpdate();
            dialogListener = null;
        }
    }

    public void setDialogListener(UpdateDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public final void postUpdateInfo(ClientUpdateInfo info, boolean autoCheck) {
        handler.post(() -> handleUpdateInfo(info, autoCheck));
    }

    private void requestUpdateInfo(final boolean autoCheck) {
        // The OS name and type id are set again before each request on the shared client.
        clientUpdater.setOsName("aipurchase");
        clientUpdater.setTypeId("0");
        clientUpdater.checkUpdate(new IClientUpdaterCallback() {

            @Override
            public void onCompleted(ClientUpdateInfo info, RuleInfo rule) {
                // The callback arrives off the main thread, so the result is posted with autoCheck
                // captured.
                postUpdateInfo(info, autoCheck);
            }

            @Override
            public void onException(JSONObject exp) {
                // Exceptions and errors both end the check through onUpdateError with the same
                // network-failure tip.
                showToast("网络错误检测更新失败");
            }

            @Override
            public void onError(JSONObject error) {
                showToast("网络错误检测更新失败");
            }

            @Override
            public void onFetched(JSONObject ruleinfo) {
                showToast("");
            }
        });
    }

    private void handleUpdateInfo(ClientUpdateInfo info, boolean autoCheck) {
        // An update is available only when mStatus is "1"; a null info or any other status ends
        // the check as "already the latest version".
        if (info == null || !"1".equals(info.mStatus)) {
            showToast("已是最新版本");
            return;
        }
        // Only this path dismisses the loading dialog directly; the no-update paths dismiss it in
        // onUpdateError.
        if (showDialog && activity instanceof BaseFragActivity) {
            ((BaseFragActivity) activity).dismissDialog();
        }
        // A forced update is always shown, even on an automatic check made on a day that already
        // showed one.
        if ("1".equals(info.mIsForceUpdate)) {
            updater = new ForceUpdater(activity, this);
            PreferencesUtil.putString("AUTO_CHECK_UPDATE", DateUtil.getCurrentDate());
            if (dialogListener != null) {
                dialogListener.onUpdateFound(true);
            }
        } else {
            if (dialogListener != null) {
                dialogListener.onUpdateFound(false);
            }
            if (autoCheck) {
                String currentDate = DateUtil.getCurrentDate();
                String date = PreferencesUtil.getString("AUTO_CHECK_UPDATE", "");
                // Both strings come from DateUtil.getCurrentDate, so a match means a prompt was
                // already shown today and this automatic check stops here.
                if (date.equals(currentDate)) {
                    if (dialogListener != null) {
                        // The listener gets onDismiss but not onNoUpdate, because an update does
                        // exist.
                        dialogListener.onDismiss();
                        dialogListener = null;
                    }
                    return;
                }
            }
            updater = new NoticeUpdater(activity, this);
            // Only the notice updater receives the listener; the forced updater is built without
            // it.
            updater.setDialogListener(dialogListener);
            // The day stamp is written only when a dialog is actually about to be shown.
            PreferencesUtil.putString("AUTO_CHECK_UPDATE", DateUtil.getCurrentDate());
        }
        updater.showUpdateDialog(info);
    }

    private BaseUpdate getUpdater() {
        return updater;
    }

    /**
     * 检查更新
     *
     * @param autoCheck 为 true 时，非强制更新当天已提示过则不再提示
     * @param showDialog 是否显示加载框并提示检测结果
     */
    public void startCheckUpdate(boolean showDialog, final boolean autoCheck) {
        if (updater != null) {
            // When resumeDialog returns true, no new request is sent and showDialog keeps its
            // previous value.
            if (updater.resumeDialog()) {
                return;
            }
        }
        // Stored before the thread starts, so the callbacks read this call's setting.
        this.showDialog = showDialog;
        if (showDialog) {
            if (activity instanceof BaseFragActivity) {
                ((BaseFragActivity) activity).showDialog("");
            }
        }
        // The network request runs off the main thread; its results come back through handler
        // posts.
        new Thread(() -> requestUpdateInfo(autoCheck)).start();
    }
}
