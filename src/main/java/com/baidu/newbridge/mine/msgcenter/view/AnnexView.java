/*
 * Shows attachments in a grid and opens one on tap. Items whose ext is "1" go to the image viewer
 * route, and every other item is downloaded through the shared DownLoadManger and then handed to
 * an outside app. The view registers as a download listener when it is built and unregisters on
 * detach. selectedItem and progressDialog link startDownload to the later callbacks: success opens
 * a file only while selectedItem is set, and cancelling the dialog clears it and cancels the URL.
 * openFile maps the ext code to a MIME type and builds a content or file URI depending on the
 * platform version.
 */
package com.baidu.newbridge.mine.msgcenter.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.scrollview.GridViewForScrollView;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.model.ImageData;
import com.baidu.newbridge.communication.model.IntentImages;
import com.baidu.newbridge.mine.msgcenter.adapter.AnnexItemAdapter;
import com.baidu.newbridge.mine.msgcenter.model.AnnexItemModel;
import com.baidu.newbridge.utils.download.down.DownLoadManger;
import com.baidu.newbridge.utils.download.listener.DownloadProgressListener;
import com.baidu.newbridge.utils.download.model.DownloadModel;
import com.baidu.newbridge.utils.function.ProgressLoading;

import java.io.File;
import java.util.List;

/**
 * 附件
 */
public class AnnexView extends FrameLayout implements DownloadProgressListener {
    public GridViewForScrollView gridView;
    /**
     * Set when a download starts and cleared on cancel or success; while it is null, a finished
     * download is not opened.
     */
    public AnnexItemModel selectedItem;
    /**
     * Null until the first startDownload, and replaced by a new dialog on each later one.
     */
    public AlertDialog progressDialog;

    public AnnexView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnnexView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself. The listener registration here is paired with the
     * removal in onDetachedFromWindow.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_msg_annex, this, true);
        gridView = findViewById(R.id.annex_grid);
        DownLoadManger.getInstance(context).addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so the shared manager stops calling back into a view that is no longer
        // shown.
        DownLoadManger.getInstance(getContext()).removeListener(this);
    }

    /**
     * Builds a new adapter on each call; the click lambda captures this same list, so a tapped
     * position indexes into it.
     */
    public void setData(final List<AnnexItemModel> list) {
        AnnexItemAdapter listAdapter = new AnnexItemAdapter(getContext(), list);
        gridView.setAdapter(listAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onAnnexItemClick(list, parent, view, position, id));
    }

    private void onAnnexItemClick(List<AnnexItemModel> list, AdapterView<?> parent, View view, int position, long id) {
        openAnnex(list.get(position));
    }

    public final void openAnnex(AnnexItemModel item) {
        // "1" 为图片, 直接预览
        if ("1".equals(item.getExt())) {
            previewImage(item);
        } else {
            startDownload(item);
        }
    }

    /**
     * Wraps the one attachment as a single-image list and routes to "bigImage" with the
     * only-show-pic flag set to true.
     */
    public final void previewImage(AnnexItemModel item) {
        IntentImages intentImages = new IntentImages();
        ImageData data = new ImageData();
        data.picName = item.getFileName();
        data.picUrl = item.getUrl();
        intentImages.images.add(data);
        BARouterModel model = new BARouterModel("bigImage");
        model.addParams("INTENT_FILE_DATA", intentImages);
        model.addParams("INTENT_ONLY_SHOW_PIC", true);
        BARouter.route(getContext(), model);
    }

    public final void startDownload(final AnnexItemModel item) {
        progressDialog = ProgressLoading.createLoadingHintDialog(getContext(), "正在下载", true);
        // Cancelling the dialog clears selectedItem and cancels this URL, so a completion that
        // still arrives is not opened.
        progressDialog.setOnCancelListener(dialog -> downloadAnnex(item, dialog));
        // Set before the download starts, so a success callback can find which item it belongs to.
        selectedItem = item;
        DownLoadManger.getInstance(getContext()).download(item.getUrl());
    }

    private void downloadAnnex(AnnexItemModel item, DialogInterface dialog) {
        selectedItem = null;
        DownLoadManger.getInstance(getContext()).cancel(item.getUrl());
    }

    /**
     * Progress is ignored, and the dialog only shows its fixed "正在下载" text.
     */
    @Override
    public void onProgress(DownloadModel taskDetail, float progress, long networkSpeed) {

    }

    @Override
    public void onDownloadCancel(DownloadModel taskDetail) {
        try {
            // If progressDialog is still null because no download was started from this view, the
            // exception is caught and printed.
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadFail(DownloadModel taskDetail) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.showToast("下载失败");
    }

    @Override
    public void onDownloadSuccess(DownloadModel taskDetail) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (selectedItem == null) {
            return;
        }
        AnnexItemModel item = selectedItem;
        // The selection is cleared before opening, so a second success event does not open the
        // file again.
        selectedItem = null;
        openFile(taskDetail.filePath, item.getExt());
    }

    public final void openFile(String filePaths, String ext) {
        try {
            // 打开手机存储的文件
            File file = new File(filePaths);
            Intent data = new Intent(Intent.ACTION_VIEW);
            data.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri;
            // From API 24 (N) onward, the file is shared as a content URI from the FileProvider
            // with a read grant; older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getContext(),
                        "com.baidu.crm.app.aipurchase.download.file.provider", file);
                data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            // NEW_TASK is added because the activity is started from the view's context rather
            // than from an explicit activity.
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            switch (ext) {
                case "3":
                    data.setDataAndType(uri, "application/msword");
                    break;
                case "5":
                    data.setDataAndType(uri, "application/pdf");
                    break;
                case "4":
                    data.setDataAndType(uri, "application/vnd.ms-excel");
                    break;
                case "2":
                    data.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    break;
                case "6":
                    data.setDataAndType(uri, "text/plain");
                    break;
                default:
                    data.setDataAndType(uri, "*/*");
                    break;
            }
            // If no installed app handles the type, the exception is caught and printed, and no
            // message is shown to the user.
            getContext().startActivity(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
