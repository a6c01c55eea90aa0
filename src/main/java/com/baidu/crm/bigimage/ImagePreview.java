package com.baidu.crm.bigimage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.crm.bigimage.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the big-image preview: the caller sets the pictures, the first index, the layout (which
 * holds a ViewPager with id big_image_pager and, optionally, an IExtView) and options, then start().
 * The settings stay here while the preview is open, so views inside it can read the pictures.
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Activity context;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private int index;
    private boolean showDownButton = true;
    private boolean enableClickClose = true;
    private boolean showExtView;
    private int extViewId;
    private int previewLayoutId;
    private OnLayoutListener layoutListener;

    /** Told when the preview layout has been inflated, so the caller can set up its own views. */
    public interface OnLayoutListener {
        void onLayoutInflated(View root);
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Activity context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList == null ? new ArrayList<>() : imageInfoList;
        return this;
    }

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public boolean isShowDownButton() {
        return showDownButton;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    public boolean isEnableClickClose() {
        return enableClickClose;
    }

    public ImagePreview setShowExtView(boolean showExtView) {
        this.showExtView = showExtView;
        return this;
    }

    public boolean isShowExtView() {
        return showExtView;
    }

    public ImagePreview setExtViewId(int extViewId) {
        this.extViewId = extViewId;
        return this;
    }

    public int getExtViewId() {
        return extViewId;
    }

    public ImagePreview setPreviewLayout(int previewLayoutId, OnLayoutListener layoutListener) {
        this.previewLayoutId = previewLayoutId;
        this.layoutListener = layoutListener;
        return this;
    }

    public int getPreviewLayoutId() {
        return previewLayoutId;
    }

    public OnLayoutListener getLayoutListener() {
        return layoutListener;
    }

    public void start() {
        if (context == null || imageInfoList.isEmpty()) {
            return;
        }
        context.startActivity(new Intent(context, ImagePreviewActivity.class));
    }
}
