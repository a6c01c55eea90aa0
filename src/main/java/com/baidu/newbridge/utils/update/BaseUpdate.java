/*
 * Drives the client update flow. A subclass's update dialog confirms into
 * checkPermissionAndDownload, which asks for storage write permission and then runs startDownload.
 * startDownload first reports progress 0 with a null Download, which ForceUpdater and
 * NoticeUpdater take as the cue to open their progress dialog. It then has ClientUpdater download
 * into the app's files directory on a new thread. Pause, resume, cancel and install requests go
 * back through statusListener.
 */
package com.baidu.newbridge.utils.update;

import android.content.Context;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.crm.utils.permission.PermissionListener;
import com.baidu.crm.utils.permission.PermissionManager;
import com.baidu.crm.utils.permission.PermissionOptions;
import com.baidu.crm.utils.toast.ToastUtil;

import java.util.List;

public abstract class BaseUpdate {

    public Context context;

    /**
     * Receives pause, resume, cancel and install requests from the subclasses' progress dialogs.
     */
    public DownloadStatusListener statusListener;

    /**
     * Optional observer told when the update UI is dismissed; dismissDialog clears it after
     * notifying.
     */
    public UpdateDialogListener dialogListener;

    public BaseUpdate(Context context, DownloadStatusListener listener) {
        this.context = context;
        this.statusListener = listener;
    }

    public abstract void onProgress(int progress, Download download);

    public abstract void onDownloadState(Download download);

    public abstract void onCancel();

    public abstract void onDownloadFailed();

    public abstract void showUpdateDialog(final ClientUpdateInfo info);

    /**
     * Notifies and then clears the listener, so repeated calls (for example from both a cancel and
     * a dismiss callback) reach it at most once until setDialogListener is called again.
     */
    public void dismissDialog() {
        if (dialogListener != null) {
            dialogListener.onDismiss();
            dialogListener = null;
        }
    }

    public void checkPermissionAndDownload(final ClientUpdateInfo info) {
        String[] permissions = {
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        PermissionOptions.Builder builder = new PermissionOptions.Builder();
        builder.setPermissions(permissions);
        // onGranted starts the download whatever the allPermissionsGranted flag says. Denial shows
        // a toast and hands over to onCancel, which exits the app in ForceUpdater but only
        // dismisses in NoticeUpdater.
        PermissionManager.getInstance(context).request(builder.build(),
                new PermissionListener() {
                    @Override
                    public void onGranted(boolean allPermissionsGranted) {
                        startDownload(info);
                    }

                    @Override
                    public void onDenied(List<String> list) {
                        ToastUtil.showToast("需要开启存储权限");
                        onCancel();
                    }
                });
    }

    public void setDialogListener(UpdateDialogListener listener) {
        this.dialogListener = listener;
    }

    public abstract boolean resumeDialog();

    public final void startDownload(final ClientUpdateInfo info) {
        // 下载0%.
        onProgress(0, null);
        new Thread() {
            @Override
            public void run() {
                // The package goes into "lcdownload" under the app's private files directory; the
                // download call runs off the calling thread.
                String downloadPath = context.getFilesDir() + "/lcdownload";
                ClientUpdater.getInstance(context).startDownload(info, downloadPath, false);

            }
        }.start();
    }
}
