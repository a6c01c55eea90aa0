/*
 * Single image slot that lets the user choose an image through UploadImgDialog, validates the file
 * locally, uploads it with RefundUpLoadRequest and switches its child views between progress,
 * uploaded and failed states. Control runs from the add button to the dialog, then from a picker
 * result into handleImagePath, which checks format, size and decodability before uploadImage
 * starts the request. On success the returned UploadImgModel is kept in model, and getData,
 * getImgUrl and showBigImage read it. On failure the error view shows a local preview and retries
 * the remembered path when clicked.
 */
package com.baidu.newbridge.order.refund.view.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.commonkit.httprequester.pub.FileUploader;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.model.ImageData;
import com.baidu.newbridge.communication.model.IntentImages;
import com.baidu.newbridge.utils.function.PhotoUtils;
import com.facebook.drawee.drawable.ScalingUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 图片上传控件
 */

public class UploadImgItem extends FrameLayout {

    public ProgressBar progressBar;
    public ImageView deleteButton;
    public AImageView image;
    public ImageView addButton;
    public TextView hintView;
    public TextView errorView;
    public UploadImgDialog dialog;
    /**
     * Set only by a successful upload or by setUploadImgModel; null means there is no uploaded URL
     * to return or preview.
     */
    public UploadImgModel model;
    public boolean showHint = true;
    public OnUploadImgListener listener;
    /**
     * Allowed extensions, compared case-insensitively; null allows any.
     */
    public String[] imageFormats;
    /**
     * Size limit in kilobytes; 0 turns the size check off.
     */
    public int maxSize;
    /**
     * Uploader of the latest request, kept so cancelUpload can cancel it.
     */
    public FileUploader uploader;
    public RefundUpLoadRequest uploadRequest;
    /**
     * Path from the INTENT_IMAGE_URL extra; used for retry only when localPath is empty.
     */
    public String pickedUrl;
    /**
     * Path resolved from the picker intent; when non-empty it takes precedence on retry.
     */
    public String localPath;

    public UploadImgItem(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UploadImgItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UploadImgItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Clipping is off so child views may draw past this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        uploadRequest = new RefundUpLoadRequest(context);
        LayoutInflater.from(context).inflate(R.layout.upload_img_item_view, this, true);
        progressBar = findViewById(R.id.progress);
        deleteButton = findViewById(R.id.delete);
        image = findViewById(R.id.img);
        hintView = findViewById(R.id.hint);
        addButton = findViewById(R.id.add);
        errorView = findViewById(R.id.error);
        image.setImgScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        image.setDefaultImg(null);
        addButton.setOnClickListener(this::onAddClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        image.setOnClickListener(this::onImageClick);
        if (!showHint) {
            hintView.setVisibility(GONE);
        }
        dialog = new UploadImgDialog(context);
        dialog.setListener(new OnUploadSelectListener() {
            @Override
            public void onPickImage() {
                pickImage(context);
            }

            @Override
            public void onTakePhoto() {
                takePhoto(context);
            }
        });

        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs validation and upload again with the last source; pickedUrl is
                // retried with canDelete true, so that file is removed once an upload succeeds.
                if (!TextUtils.isEmpty(localPath)) {
                    handleImagePath(localPath, false);
                } else {
                    handleImagePath(pickedUrl, true);
                }
            }
        });
    }

    /**
     * Every state method hides the add button, so after any upload attempt or preset model this
     * returns false.
     */
    public boolean isEmpty() {
        return addButton.getVisibility() == VISIBLE;
    }

    public void setHintVisible(boolean visible) {
        // Once the hint is disabled, this never shows it again.
        if (!showHint) {
            return;
        }
        if (visible) {
            hintView.setVisibility(VISIBLE);
        } else {
            hintView.setVisibility(GONE);
        }
    }

    public void setImageFormat(String[] imageFormats) {
        this.imageFormats = imageFormats;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setOnUploadImgListener(OnUploadImgListener listener) {
        this.listener = listener;
    }

    public void setShowHint(boolean visible) {
        this.showHint = visible;
        if (!visible) {
            hintView.setVisibility(GONE);
        }
    }

    /**
     * 设置上传后的链接
     */
    public void setUploadImgModel(UploadImgModel model) {
        this.model = model;
        // Presets an already uploaded image with a 300 by 300 resized load and the uploaded state;
        // null only clears model and leaves the views unchanged.
        if (model != null) {
            image.loadResizedUrl(model.getUrl(), 300, 300);
            showUploadingState();
        }
    }

    private void onAddClick(View v) {
        dialog.showDialog();
    }

    public final void pickImage(Context context) {
        // The camera result arrives as an image URL extra in onImageUrlResult.
        PhotoUtils.openCamera(context, this::onImageUrlResult);
    }

    public final void takePhoto(Context context) {
        // The picker result intent is resolved to a local path in onPhotoResult.
        PhotoUtils.openPicturePicker(context, (resultCode, data) -> onPhotoResult(context, resultCode, data));
    }

    private void onDeleteClick(View v) {
        cancelUpload();
    }

    private void onImageClick(View v) {
        showBigImage();
    }

    public boolean isImageFile(String path) {
        // Only the bounds are decoded, so no pixels are allocated; outWidth stays -1 when the file
        // cannot be decoded, so any decodable image passes.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth != -1;
    }

    private void onImageUrlResult(int resultCode, Intent data) {
        // Cancelled results are ignored; a new URL clears localPath so a retry uses this source.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data != null) {
            pickedUrl = data.getStringExtra("INTENT_IMAGE_URL");
            localPath = null;
            handleImagePath(pickedUrl, true);
        }
    }

    private void onPhotoResult(Context context, int resultCode, Intent data) {
        // An empty resolved path is rejected at the start of handleImagePath.
        localPath = PhotoUtils.getPathFromIntent(context, data);
        handleImagePath(localPath, false);
    }

    public final void handleImagePath(String path, boolean canDelete) {
        // Checks run cheapest first, extension, then size, then a bounds decode, and the first
        // failure shows a toast and stops.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!isFormatSupported(path)) {
            ToastUtil.showToast("只能上传" + getSupportImageStr() + "格式图片");
            return;
        }
        if (!isSizeValid(path)) {
            ToastUtil.showToast("上传图片不能超过" + getSupportImageSize());
            return;
        }
        if (!isImageFile(path)) {
            ToastUtil.showToast("请选择图片进行上传");
            return;
        }
        setHintVisible(false);
        // onImgChanged fires after the request has been started.
        uploadImage(path, canDelete);
        if (listener != null) {
            listener.onImgChanged();
        }
    }

    /**
     * Uploaded state: the image and delete button are visible, the progress bar is hidden but
     * keeps its space, and the add and error views are gone.
     */
    public final void showUploadingState() {
        progressBar.setVisibility(INVISIBLE);
        deleteButton.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        addButton.setVisibility(GONE);
        image.setVisibility(VISIBLE);
    }

    /**
     * In-progress state: the progress bar is visible and the image is hidden but still takes its
     * space.
     */
    public final void showEmptyState() {
        progressBar.setVisibility(VISIBLE);
        deleteButton.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        addButton.setVisibility(GONE);
        image.setVisibility(INVISIBLE);
    }

    /**
     * Failure state: the error view becomes the retry target and the image comes from localPath
     * first, else pickedUrl; a null path makes new File throw, which is caught and printed.
     */
    public final void showLocalPreview() {
        progressBar.setVisibility(INVISIBLE);
        deleteButton.setVisibility(VISIBLE);
        addButton.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        try {
            if (!TextUtils.isEmpty(localPath)) {
                image.setImageURI(Uri.fromFile(new File(localPath)));
            } else {
                image.setImageURI(Uri.fromFile(new File(pickedUrl)));
            }
            image.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getData() {
        if (model != null) {
            return model.getUrl();
        }
        return null;
    }

    public String getImgUrl() {
        if (model != null) {
            return model.getUrl();
        }
        return null;
    }

    private String getSupportImageStr() {
        if (imageFormats == null) {
            return "";
        }
        return ListUtil.join(Arrays.asList(imageFormats), "、");
    }

    private String getSupportImageSize() {
        // maxSize is in kilobytes, so 5120 gives 5MB; integer division drops the remainder, so
        // 1536 shows as 1MB.
        return maxSize / 1024 + "MB";
    }

    public final boolean isFormatSupported(String path) {
        String currentFormatStr = AppFileUtils.getFileExtension(path);
        // A null format list or an unknown extension accepts the file.
        if (imageFormats == null || currentFormatStr == null) {
            return true;
        }
        for (String s : imageFormats) {
            if (s.equalsIgnoreCase(currentFormatStr)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isSizeValid(String path) {
        if (maxSize == 0) {
            return true;
        }
        File file = new File(path);
        // Bytes become whole kilobytes, rounded down: with maxSize 5120, a 5,242,880-byte file
        // gives 5120 and passes, while 5,243,904 bytes gives 5121 and fails.
        long fileSize = file.length() / 1024;
        return fileSize <= maxSize;
    }

    public final void uploadImage(final String path, final boolean canDelete) {
        // The progress state is shown before the request starts, and the callbacks later move the
        // view to the uploaded state or the local preview.
        showEmptyState();
        uploader = uploadRequest.uploadImage(getContext(), path, new BaseRequester.RequestCallback() {
            @Override
            public void onFailed(String error) {
                ToastUtil.showToast(error);
                showLocalPreview();
            }

            @Override
            public void onSuccess(Object object) {
                UploadImgModel data = (UploadImgModel) object;
                if (data != null) {
                    // model changes only here, so a failed retry keeps the last uploaded URL.
                    model = data;
                    // The GIF check reads the extension of the path passed in, not of the
                    // compressed file.
                    if (StringUtil.isEqual("gif", AppFileUtils.getFileExtension(path))) {
                        image.loadGif(data.getUrl());
                    } else {
                        image.setImageURI(data.getUrl());
                    }
                    showUploadingState();
                    if (canDelete) {
                        AppFileUtils.deleteFile(path);
                    }
                } else {
                    ToastUtil.showToast("上传图片失败，请重新上传图片");
                    showLocalPreview();
                }
            }
        });
    }

    public final void cancelUpload() {
        // Notifies the listener and cancels any request held in uploader; this method itself
        // changes no view and keeps model.
        if (listener != null) {
            listener.onImgRemoved();
        }
        if (uploader != null) {
            uploader.cancel();
        }
    }

    public final void showBigImage() {
        // Nothing opens until an uploaded URL exists; the single image goes to the bigImage route
        // with INTENT_ONLY_SHOW_PIC set.
        if (model == null) {
            return;
        }
        IntentImages intentImages = new IntentImages();
        ImageData imageData = new ImageData();
        imageData.picUrl = model.getUrl();
        intentImages.images.add(imageData);
        BARouterModel routerModel = new BARouterModel("bigImage");
        routerModel.addParams("INTENT_FILE_DATA", intentImages);
        routerModel.addParams("INTENT_ONLY_SHOW_PIC", true);
        BARouter.route(getContext(), routerModel);
    }

}
