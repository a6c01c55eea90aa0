/*
 * Action bar shown over a previewed material item, with recover, move, download, delete, rename
 * and info actions. Each action gets its item through getData, which prefers the model given to
 * setItemModel and otherwise takes the data of the first entry in the ImagePreview singleton's
 * image list. init binds the buttons, registers with the default EventBus and applies recycle-mode
 * visibility, and onDestroy must run afterwards to unregister. A delete closes the host activity,
 * either through the delete callback or when any DeleteEvent arrives. A rename posts a RenameEvent
 * and updates the model only after the server request succeeds.
 */
package com.baidu.newbridge.material.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.bigimage.ImagePreview;
import com.baidu.crm.bigimage.view.IExtView;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.te.share.listener.OnImgDownloadListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NavigationUtils;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.request.MaterialRequest;
import com.baidu.newbridge.material.utils.DeleteEvent;
import com.baidu.newbridge.material.utils.MaterialOperateUtils;
import com.baidu.newbridge.material.utils.RenameEvent;
import com.baidu.newbridge.utils.ImageUtils;
import com.baidu.newbridge.utils.function.PhotoUtils;
import com.baidu.newbridge.utils.function.ProgressLoading;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件操作
 */

public class OperateView extends BaseView implements IExtView {

    /**
     * Holds the action buttons; refreshViews replaces its bottom padding for fileType 2 items.
     */
    public View operateLayout;
    public View editButton;
    public View moveButton;
    public View downButton;
    /**
     * Set through setItemModel; while null, getData falls back to the preview list.
     */
    public MaterialItemModel itemModel;
    public View deleteButton;
    public View renameButton;
    public View recoverButton;
    public View infoButton;

    public OperateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OperateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // The buttons are set up in init, which the preview screen calls once this view is shown.
    }

    /**
     * Finds every button in the inflated layout and binds its click handler, so it must run before
     * refreshViews or setItemModel touch the buttons; the EventBus registration here is paired
     * with the unregister in onDestroy.
     */
    @Override
    public void init(final Context context) {
        recoverButton = findViewById(R.id.recover);
        operateLayout = findViewById(R.id.operate_layout);
        moveButton = findViewById(R.id.move);
        editButton = findViewById(R.id.edit);
        downButton = findViewById(R.id.down);
        deleteButton = findViewById(R.id.delete);
        renameButton = findViewById(R.id.rename);
        infoButton = findViewById(R.id.info);
        moveButton.setOnClickListener(this::onMoveClick);
        recoverButton.setOnClickListener(clickView -> onRecoverClick(context, clickView));
        // Clicks on the edit button go to a handler that does nothing.
        editButton.setOnClickListener(OperateView::ignoreClick);
        downButton.setOnClickListener(this::onDownloadClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        renameButton.setOnClickListener(this::onRenameClick);
        infoButton.setOnClickListener(this::onInfoClick);
        EventBus.getDefault().register(this);
        refreshViews();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribes to Object on the main thread, so it receives every event posted to the default
     * bus while registered. Only a DeleteEvent has an effect, and it finishes the host activity
     * whichever sender posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        if (object instanceof DeleteEvent) {
            closeActivity();
        }
    }

    /**
     * 刷新View，隐藏属性
     */
    public final void refreshViews() {
        // Shadows the field with the resolved item, which may come from the preview list.
        MaterialItemModel itemModel = getData();
        if (itemModel != null) {
            if (itemModel.getFileType() == 2) {
                // Bottom padding becomes 10dp plus the navigation bar height. For example, 30px at
                // density 3 plus a 126px bar gives 156px.
                int height = ScreenUtil.dp2px(10.0f) + NavigationUtils.getNavigationBarHeight();
                operateLayout.setPadding(operateLayout.getPaddingLeft(), operateLayout.getPaddingTop(), operateLayout.getPaddingRight(), height);
            }
            // Recycle-bin items keep only recover and delete. Nothing here sets the buttons
            // visible again, so for other items the layout's own visibility stays.
            if (itemModel.isRecycle()) {
                recoverButton.setVisibility(VISIBLE);
                moveButton.setVisibility(GONE);
                editButton.setVisibility(GONE);
                downButton.setVisibility(GONE);
                renameButton.setVisibility(GONE);
                infoButton.setVisibility(GONE);
            }
        }
    }

    public static void ignoreClick(View view) {
    }

    /**
     * Wraps the single item in a list because recoverMaterials takes a batch; the null third
     * argument passes no completion callback.
     */
    private void onRecoverClick(Context context, View view) {
        MaterialItemModel model = getData();
        if (model != null) {
            List<MaterialItemModel> itemModels = new ArrayList<>();
            itemModels.add(model);
            MaterialOperateUtils.recoverMaterials(context, itemModels, null);
        }
    }

    private void onDeleteClick(View view) {
        deleteMaterial();
    }


    /**
     * The type sent to deleteSingle is video for fileType 3 and pic for any other type, but a
     * recycled item is always sent as recycle. The completion callback finishes the host activity.
     */
    public final void deleteMaterial() {
        MaterialItemModel model = getData();
        if (model == null) {
            return;
        }
        String type = model.getFileType() == 3 ? "video" : "pic";
        if (model.isRecycle()) {
            type = "recycle";
        }
        MaterialOperateUtils.deleteSingle(getContext(), type, model, () -> closeActivity());
    }

    private void onRenameClick(View view) {
        showRenameDialog();
    }

    private void onInfoClick(View view) {
        showFileInfo();
    }

    /**
     * Resolution order is the field, then the data of the first ImageInfo in the shared preview
     * list, then null. The cast expects that list to have been filled with MaterialItemModel data.
     */
    private MaterialItemModel getData() {
        if (itemModel != null) {
            return itemModel;
        }
        if (!ListUtil.isEmpty(ImagePreview.getInstance().getImageInfoList())) {
            return (MaterialItemModel) ImagePreview.getInstance().getImageInfoList().get(0).getData();
        }
        return null;
    }

    /**
     * fileType 2 is saved to the album as a bitmap. Every other type goes to downloadFile, and so
     * does a null model, where downloadFile returns early.
     */
    private void onDownloadClick(View view) {
        MaterialItemModel model = getData();
        if (model != null && model.getFileType() == 2) {
            saveToAlbum(model);
        } else {
            downloadFile(model);
        }
    }

    /**
     * 保存到相册
     *
     * @param model 数据
     */
    public final void saveToAlbum(MaterialItemModel model) {
        if (model == null) {
            return;
        }
        // Prefers the download URL and falls back to the display URL when the download URL is null
        // or empty.
        String url = model.getDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            url = model.getUrl();
        }
        ImageUtils.downloadImage(getContext(), url, new OnImgDownloadListener() {
            @Override
            public void onDownloadSuccess(Bitmap bitmap) {
                ToastUtil.showToast("图片已保存到相册");
            }
        });
    }

    public final void downloadFile(MaterialItemModel model) {
        if (model == null) {
            return;
        }
        String url = model.getDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            url = model.getUrl();
        }
        // The saved name joins name and extension with a dot, e.g. report and pdf give report.pdf;
        // a null part appears as the text null.
        PhotoUtils.downloadFile(getContext(), url, model.getFileName() + "." + model.getFileExt());
    }

    /**
     * Static accessor that the rename callbacks use to read the current item at the moment they
     * run.
     */
    public static MaterialItemModel getModelOf(OperateView view) {
        return view.getData();
    }

    private void onMoveClick(View view) {
        openFolder(getData());
    }

    public final void openFolder(MaterialItemModel model) {
        if (model == null) {
            return;
        }
        // Routes to the material module's folder page and passes the item id under the ids key.
        BARouterModel barouterModel = new BARouterModel("material");
        barouterModel.addParams("ids", model.getId());
        barouterModel.setPage("folder");
        BARouter.route(getContext(), barouterModel);
    }

    /**
     * Casts the view's context to Activity, so the view must be hosted directly by an Activity.
     */
    private void closeActivity() {
        ((Activity) getContext()).finish();
    }


    public final void showFileInfo() {
        MaterialItemModel model = getData();
        if (model == null) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(getContext());
        dialog.setTitle("素材信息");
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_material_file_info, null);
        TextView nameView = layout.findViewById(R.id.name);
        TextView lengthView = layout.findViewById(R.id.length);
        TextView sizeView = layout.findViewById(R.id.size);
        TextView timeView = layout.findViewById(R.id.time);
        nameView.setText("素材名称：" + model.getFileName());
        // The size arrives as a string and is converted with NumberUtils.toLong before formatting.
        lengthView.setText("素材大小：" + formatSize(NumberUtils.toLong(model.getFileSize())));
        sizeView.setText("素材尺寸：" + model.getWidth() + "*" + model.getHeight());
        timeView.setText("上传时间：" + DateUtil.formatMillis(model.getUploadTime(), "yyyy-MM-dd HH:mm"));
        dialog.setCustomView(layout);
        dialog.setPositiveButton("确定", null);
        dialog.show();
    }

    /**
     * Uses 1024-based units with one decimal. For example, 1023 gives 1023B, 1536 gives 1.5KB and
     * 3145728 gives 3.0MB.
     */
    public final String formatSize(long fileSize) {
        if (fileSize < 1024) {
            return fileSize + "B";
        }
        if (fileSize < 1024 * 1024) {
            return String.format("%.1fKB", fileSize / 1024.0);
        }
        return String.format("%.1fMB", fileSize / (1024.0 * 1024.0));
    }

    public final void showRenameDialog() {
        MaterialItemModel model = getData();
        if (model == null) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(getContext());
        dialog.setTitle("重命名");
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_material_rename, null);
        EditText editText = layout.findViewById(R.id.edit_text);
        TextView countView = layout.findViewById(R.id.text_count);
        TextView tvError = layout.findViewById(R.id.error);
        // Caps input at 50 characters. The override only adds a toast when typing into an already
        // full field or when a single insertion is longer than 50; the parent LengthFilter still
        // trims or rejects the text.
        InputFilter[] filters = {new InputFilter.LengthFilter(50) {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if ((dest.length() >= 50 && dstart == dend) || source.length() > 50) {
                    ToastUtil.showToast("素材名称最大50个字符");
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }};
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit clears the error state and updates the counter, e.g. 12 characters
                // show 12/50.
                editText.setSelected(false);
                tvError.setVisibility(INVISIBLE);
                countView.setText(editText.getText().length() + "/50");
            }
        });
        // Only the part after the last dot is dropped, so holiday.v2.jpg becomes holiday.v2. A
        // name with no dot, or an empty name, is shown unchanged.
        String oldName = model.getFileName();
        //去掉后缀
        if (!TextUtils.isEmpty(oldName) && oldName.contains(".")) {
            editText.setText(oldName.substring(0, oldName.lastIndexOf(".")));
        } else {
            editText.setText(oldName);
        }
        dialog.setCustomView(layout);
        // The positive handler below closes the dialog itself, and only after validation passes,
        // so an empty or over-long name keeps the dialog open with an error.
        dialog.setDismissOnButtonClick(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Validation runs on the trimmed text, so input that is only whitespace counts as
                // empty.
                String editStr = editText.getText().toString().trim();
                if (TextUtils.isEmpty(editStr)) {
                    tvError.setVisibility(VISIBLE);
                    tvError.setText("素材名称不可为空");
                    editText.setSelected(true);
                    return;
                }
                if (editStr.length() > 50) {
                    tvError.setVisibility(VISIBLE);
                    tvError.setText("素材名称最大50个字符");
                    editText.setSelected(true);
                    return;
                }
                ViewUtils.hideSoftInput(editText);
                dialog.dismiss();
                AlertDialog progressDialog = ProgressLoading.createProgressBarDialog(getContext(), null, true);
                // The id is read from the current item when the button is pressed.
                String id = getModelOf(OperateView.this).getId();
                new MaterialRequest(getContext()).renameMaterial(editStr, id, new NetworkRequestCallBack<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        progressDialog.dismiss();
                        // Posts the item id in the event's old-name slot and the trimmed text as
                        // the new name. It then updates the local model with the edit field's
                        // text.
                        RenameEvent event = new RenameEvent();
                        event.setOldName(id);
                        event.setNewName(editStr);
                        EventBus.getDefault().post(event);
                        getModelOf(OperateView.this).setFileName(editText.getText().toString());
                        ToastUtil.showToast("重命名成功");
                    }

                    @Override
                    public void onFail(String msg) {
                        // Shows the dismissed rename dialog again, with the server's message and
                        // the keyboard open, so the user can retry.
                        dialog.show();
                        progressDialog.dismiss();
                        tvError.setVisibility(VISIBLE);
                        tvError.setText(msg);
                        editText.setSelected(true);
                        ViewUtils.showSoftInput(editText);
                    }
                });
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_big_image_operate;
    }

    /**
     * The explicit model takes priority over the preview list in getData. refreshViews runs again
     * to apply its visibility and padding, which needs init to have bound the buttons first.
     */
    public void setItemModel(MaterialItemModel itemModel) {
        this.itemModel = itemModel;
        refreshViews();
    }
}
