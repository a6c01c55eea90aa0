/*
 * Mandatory update UI. The update dialog cannot be cancelled and offers only a download button,
 * and the progress dialog cannot be cancelled either; its cancel button, like a denied storage
 * permission, closes the application. onDownloadState writes the current state into the action
 * button's tag and text, and onActionClick reads the tag back to pause, resume or install through
 * statusListener. The dialogs are kept in fields so resumeDialog can show them again after they
 * are hidden.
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
import com.baidu.newbridge.activity.BaseFragActivity;

public class ForceUpdater extends BaseUpdate {

    /**
     * Built by showProgressDialog and never reset to null in this class, so showProgressDialog
     * will not build another and resumeDialog can reopen it.
     */
    public Dialog progressDialog;

    public Dialog updateDialog;

    /**
     * progressText and actionButton are set together in showProgressDialog, so a non-null
     * actionButton means a non-null progressText.
     */
    public TextView progressText;

    public Button actionButton;

    public ForceUpdater(Context context, DownloadStatusListener listener) {
        super(context, listener);
    }

    /**
     * Cancels the download first, then closes the whole application, since there is no way to
     * continue without the update.
     */
    private void onProgressCancel(View v) {
        statusListener.cancelDownload();
        progressDialog.dismiss();
        // 退出
        BaseFragActivity.closeApplication();
    }

    private void onActionClick(View v) {
        // The button is enabled only after onDownloadState stores one of these three tags, so
        // every click matches a branch.
        if (DownloadState.DOWNLOADING == v.getTag()) {   // 正在下载, 此时要求暂停
            statusListener.pauseDownload();
        } else if (DownloadState.PAUSE == v.getTag()) {      // 暂停, 此时要求继续
            statusListener.resumeDownload();
        } else if (DownloadState.FINISH == v.getTag()) {     // 完成, 此时要求安装
            statusListener.installApk();
        }
    }

    private void onConfirmDownload(final ClientUpdateInfo info, DialogInterface dialog, int which) {
        // dialog and which are unused; the permission result decides whether the download starts.
        checkPermissionAndDownload(info);
    }

    @Override
    public void onProgress(int progress, Download download) {
        // A null download is the start signal from startDownload.
        if (download == null) {
            // Real progress that arrives before the dialog exists is dropped. Example: file
            // "a.apk" at 42 shows "a.apk 42%".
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
        // A failed or unknown state hides the progress dialog but still falls through. Neither
        // state matches the button branches below, so the button keeps its last state.
        if (DownloadState.UNKNOWN == download.mState || DownloadState.FAILED == download.mState) {
            ToastUtil.showToast("下载安装包失败，请检查手机空间和网络状态");
            // 隐藏progress dialog
            dismissProgressDialog();
        }
        // No button means the progress dialog was never built, so there is nothing to update.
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
            // A cancel only shows a toast and hides the dialog; the button keeps its previous tag.
            ToastUtil.showToast(download.mFileName + ": 已删除");
            dismissProgressDialog();
        } else if (DownloadState.FINISH == download.mState) {
            progressText.setText(download.mFileName + " 100%");
            actionButton.setText("安装");
            // The finish tag makes the next click install the package.
            actionButton.setTag(DownloadState.FINISH);
            actionButton.setEnabled(true);
        }
    }

    @Override
    public void onCancel() {
        // 直接退出
        BaseFragActivity.closeApplication();
    }

    @Override
    public void onDownloadFailed() {
        dismissProgressDialog();
    }

    @Override
    public void showUpdateDialog(final ClientUpdateInfo info) {
        // A null info shows nothing and leaves updateDialog unchanged.
        if (info == null) {
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        // Only a positive button is added, and the dialog is not cancelable, so downloading is the
        // only way forward.
        builder.setPositiveButton("下载新包", (dialog, which) -> onConfirmDownload(info, dialog, which));
        builder.setCancelable(false);
        // 构造新dialog
        View view = LayoutInflater.from(context).inflate(R.layout.client_update_dialog, null);
        TextView textView = (TextView) view.findViewById(com.baidu.swan.bdprivate.R.id.dialog_msg);
        // An empty changelog falls back to a generic prompt; the text view scrolls so long
        // changelogs fit.
        textView.setText(TextUtils.isEmpty(info.mChangelog) ? "请更新至最新版本" : info.mChangelog);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.setCustomView(view);
        updateDialog = builder.create();
        updateDialog.show();
    }

    @Override
    public boolean resumeDialog() {
        // Reopens the first hidden dialog, checking the progress dialog before the update dialog,
        // and reports whether it showed one. It returns false when neither exists or both are
        // already showing.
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
        // Returns early once a dialog has been built, so another null-Download signal does not
        // stack dialogs.
        if (progressDialog != null) {
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle("下载进度显示");
        // 构造新dialog
        View view = LayoutInflater.from(context).inflate(R.layout.update_progress_dialog, null);
        view.findViewById(R.id.clientupdate_cancel).setOnClickListener(v -> onProgressCancel(v));
        actionButton = (Button) view.findViewById(R.id.clientupdate_button);
        // The button stays disabled until onDownloadState gives it a state.
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(v -> onActionClick(v));
        progressText = (TextView) view.findViewById(R.id.clientupdate_progress);
        // Placeholder text until the first progress update replaces it.
        progressText.setText("示例应用.apk" + " 0%");
        builder.setCancelable(false);
        builder.setCustomView(view);
        progressDialog = builder.create();
        progressDialog.show();
    }

    public final void dismissProgressDialog() {
        // Only hides the dialog and keeps the reference, so resumeDialog can bring it back.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
