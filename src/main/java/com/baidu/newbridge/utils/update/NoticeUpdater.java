/*
 * Optional update UI. The update dialog has a cancel button, the progress dialog can be cancelled
 * (for example with the back key) while the download continues in the background, and a denied
 * permission only dismisses instead of exiting. Progress and button handling follow ForceUpdater,
 * with the button tag driving pause, resume and install through statusListener. Any dismissal of
 * the progress dialog notifies the dialog listener through dismissDialog. The progress cancel
 * button drops both dialog references, so resumeDialog stops reopening them and the next download
 * builds a new progress dialog.
 */
package com.baidu.newbridge.utils.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.toast.ToastUtil;

public class NoticeUpdater extends BaseUpdate {

    public Dialog progressDialog;

    public Dialog updateDialog;

    public TextView progressText;

    public Button actionButton;

    public NoticeUpdater(Context context, DownloadStatusListener listener) {
        super(context, listener);
    }

    private void onProgressCancel(View v) {
        // Stops the download before dismissing. The dismiss fires onProgressDismiss, and clearing
        // both fields afterwards makes resumeDialog return false and lets showProgressDialog build
        // a fresh dialog next time.
        statusListener.cancelDownload();
        progressDialog.dismiss();
        progressDialog = null;
        updateDialog = null;
    }

    private void onActionClick(View v) {
        // The button is enabled only after onDownloadState stores one of these tags, so every
        // click matches a branch.
        if (DownloadState.DOWNLOADING == v.getTag()) {   // 正在下载, 此时要求暂停
            statusListener.pauseDownload();
        } else if (DownloadState.PAUSE == v.getTag()) {  // 暂停, 此时要求继续
            statusListener.resumeDownload();
        } else if (DownloadState.FINISH == v.getTag()) { // 完成, 此时要求安装
            statusListener.installApk();
        }
    }

    private void onBackgroundDownload(DialogInterface dialog) {
        // Cancelling does not stop the download. The reference is kept, so resumeDialog can reopen
        // the dialog.
        ToastUtil.showToast("正在后台下载");
        dismissDialog();
    }

    private void onProgressDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including after a cancel and after dismissProgressDialog on
        // failure. dismissDialog clears its listener, so the listener is notified only once.
        dismissDialog();
    }

    private void onConfirmDownload(final ClientUpdateInfo info, DialogInterface dialog, int which) {
        // dialog and which are unused; the permission result decides whether the download starts.
        checkPermissionAndDownload(info);
    }

    @Override
    public void onProgress(int progress, Download download) {
        if (download == null) {
            // A null Download is the start signal from startDownload; later progress that arrives
            // before the dialog exists is dropped.
            showProgressDialog();
        } else if (progressText != null) {
            progressText.setText(download.mFileName + " " + progress + "%");
        }
    }

    @Override
    public void onDownloadState(Download download) {
        if (download == null) {
            return;
        }
        // Failed or unknown states hide the dialog, which fires onProgressDismiss, and match none
        // of the button branches below.
        if (DownloadState.UNKNOWN == download.mState || DownloadState.FAILED == download.mState) {
            ToastUtil.showToast("下载安装包失败，请检查手机空间和网络状态");
            // 隐藏progress dialog
            dismissProgressDialog();
        }
        // 正在下载的dialog消失了
        if (actionButton == null) {
            return;
        }
        // 维护按钮状态
        if (DownloadState.DOWNLOADING == download.mState) {
            actionButton.setText("暂停");
            actionButton.setTag(DownloadState.DOWNLOADING);
            actionButton.setEnabled(true);
        } else if (DownloadState.PAUSE == download.mState) {
            actionButton.setText("继续");
            actionButton.setTag(DownloadState.PAUSE);
            actionButton.setEnabled(true);
        } else if (DownloadState.CANCEL == download.mState) {
            // A cancel shows a toast and hides the dialog but leaves the button tag as it was.
            ToastUtil.showToast(download.mFileName + ": 已删除");
            dismissProgressDialog();
        } else if (DownloadState.FINISH == download.mState) {
            // progressText is non-null here because it is set together with actionButton; the
            // finish tag makes the next click install.
            progressText.setText(download.mFileName + " 100%");
            actionButton.setText("安装");
            actionButton.setTag(DownloadState.FINISH);
            actionButton.setEnabled(true);
        }
    }

    @Override
    public void onCancel() {
        // A denied permission just closes the update UI, and the app keeps running.
        dismissDialog();
    }

    @Override
    public void onDownloadFailed() {
        dismissProgressDialog();
    }

    @Override
    public void showUpdateDialog(final ClientUpdateInfo info) {
        if (info == null) {
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setPositiveButton("下载新包", (dialog, which) -> onConfirmDownload(info, dialog, which));
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining closes the update UI without downloading.
                dismissDialog();
            }
        });
        builder.setCancelable(false);
        // 构造新dialog
        View view = LayoutInflater.from(context).inflate(R.layout.client_update_dialog, null);
        TextView textView = (TextView) view.findViewById(com.baidu.swan.bdprivate.R.id.dialog_msg);
        textView.setText(TextUtils.isEmpty(info.mChangelog) ? "请更新至最新版本" : info.mChangelog);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.setCustomView(view);
        updateDialog = builder.create();
        updateDialog.show();
    }

    @Override
    public boolean resumeDialog() {
        // Checks the progress dialog before the update dialog. It returns false when neither
        // exists (for example after the progress cancel button cleared them) or when both are
        // showing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            return true;
        }
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
            return true;
        }
        return false;
    }

    public final void showProgressDialog() {
        // Returns early while a dialog exists. This dialog is left cancelable, so cancel and
        // dismiss listeners are attached below.
        if (progressDialog != null) {
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle("下载进度显示");
        // 构造新dialog
        View view = LayoutInflater.from(context).inflate(R.layout.update_progress_dialog, null);
        view.findViewById(R.id.clientupdate_cancel).setOnClickListener(v -> onProgressCancel(v));
        actionButton = (Button) view.findViewById(R.id.clientupdate_button);
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(v -> onActionClick(v));
        progressText = (TextView) view.findViewById(R.id.clientupdate_progress);
        // Placeholder text until the first progress update replaces it.
        progressText.setText("示例应用.apk" + " 0%");
        builder.setCustomView(view);
        progressDialog = builder.create();
        progressDialog.setOnCancelListener(d -> onBackgroundDownload(d));
        progressDialog.setOnDismissListener(d -> onProgressDismiss(d));
        progressDialog.show();
    }

    public final void dismissProgressDialog() {
        // Keeps the reference, so a dialog hidden after a failure can be reopened by resumeDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
