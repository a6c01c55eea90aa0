/*
 * Grid cell for one material picture or video. setData binds the thumbnail, reference tag, video
 * duration and selection state. A click toggles selection in edit mode; otherwise fileType 2 opens
 * a one-item ImagePreview carrying the model as data, and other types route to the video page.
 * setEdit only stores the flag, so it must be called before setData for the selection views to
 * match.
 */
package com.baidu.newbridge.material.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.bigimage.ImagePreview;
import com.baidu.crm.bigimage.bean.ImageInfo;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.newbridge.material.RecycleActivity;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialLineModel;
import com.necer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片视频item
 */

public class PicItemView extends BaseView {

    public AImageView image;
    public TextView tagView;
    /**
     * Read by both setData and the click handler; changing it does not redraw the cell.
     */
    public boolean editMode;
    public ImageView selectView;
    public MaterialItemModel itemModel;
    /**
     * Invoked with this cell after each toggle, once the model's select flag is already updated.
     */
    public View.OnClickListener onSelectListener;
    public ImageView videoIcon;
    public TextView videoTimeView;
    public List<MaterialLineModel> itemModels;
    public View selectLayout;

    public PicItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PicItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.crm.app.aipurchase.R.layout.view_item_material_pic;
    }

    @Override
    public void initView(Context context) {
        image = findViewById(R.id.image);
        tagView = findViewById(com.baidu.crm.app.aipurchase.R.id.tag);
        selectView = findViewById(com.baidu.hybrid.R.id.select);
        selectLayout = findViewById(com.baidu.crm.app.aipurchase.R.id.select_layout);
        videoIcon = findViewById(com.baidu.crm.app.aipurchase.R.id.video);
        videoTimeView = findViewById(com.baidu.crm.app.aipurchase.R.id.video_time);
        image.setDefaultImg(com.baidu.crm.app.aipurchase.R.drawable.default_img);
        // The whole cell is the click target.
        setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        if (itemModel == null) {
            return;
        }
        if (editMode) {
            // The selection is kept on the model, so it persists when the cell is bound again to
            // the same model.
            itemModel.setSelect(!itemModel.isSelect());
            selectView.setSelected(itemModel.isSelect());
            if (onSelectListener != null) {
                onSelectListener.onClick(PicItemView.this);
            }
        } else {
            if (itemModel.getFileType() == 2) {
                openImagePreview();
            } else {
                openVideo();
            }
        }
    }

    /**
     * Stores the model as the entry's data. The thumbnail is the display URL, and the full image
     * is the download URL, or the display URL when the download URL is null or empty.
     */
    public final void addImageInfo(MaterialItemModel model, List<ImageInfo> infoList) {
        if (model == null) {
            return;
        }
        ImageInfo info = new ImageInfo();
        info.setData(model);
        info.setThumbnailUrl(model.getUrl());
        if (TextUtils.isEmpty(model.getDownloadUrl())) {
            info.setOriginUrl(model.getUrl());
        } else {
            info.setOriginUrl(model.getDownloadUrl());
        }
        infoList.add(info);
    }

    /**
     * 打开图片预览
     */
    public final void openImagePreview() {
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        addImageInfo(itemModel, imageInfos);
        // The preview holds only this item, at index 0, with its own download button hidden and
        // the extension view taken from the layout's operateView id.
        ImagePreview.getInstance().setContext((Activity) getContext())
                .setImageInfoList(imageInfos)
                .setIndex(0)
                .setShowDownButton(false)
                .setShowExtView(true)
                .setExtViewId(com.baidu.crm.app.aipurchase.R.id.operateView)
                .setPreviewLayout(com.baidu.crm.app.aipurchase.R.layout.activity_big_image, null)
                .start();
    }

    /**
     * 播放视频
     */
    public final void openVideo() {
        BARouterModel barouterModel = new BARouterModel("material");
        // Passes the whole model under INTENT_DATA to the material module's video page.
        barouterModel.addParams("INTENT_DATA", itemModel);
        barouterModel.setPage("video");
        BARouter.route(getContext(), barouterModel);
    }

    /**
     * A null model hides the cell and keeps the previous itemModel.
     */
    public void setData(MaterialItemModel model) {
        if (model == null) {
            setVisibility(GONE);
            return;
        }
        this.itemModel = model;
        setVisibility(VISIBLE);
        image.setImageURI(model.getThumbUrl());
        // The tag shows only when the item is referenced at least once and the cell is not hosted
        // by RecycleActivity.
        if (model.getReferenceTimes() > 0 && !(getContext() instanceof RecycleActivity)) {
            tagView.setVisibility(VISIBLE);
        } else {
            tagView.setVisibility(GONE);
        }
        // fileType 3 shows the video icon and the duration text exactly as the model supplies it.
        if (model.getFileType() == 3){
            videoIcon.setVisibility(VISIBLE);
            videoTimeView.setVisibility(VISIBLE);
            videoTimeView.setText(model.getDuration());
        }else {
            videoIcon.setVisibility(GONE);
            videoTimeView.setVisibility(GONE);
        }
        if (editMode) {
            selectView.setVisibility(VISIBLE);
            selectLayout.setVisibility(VISIBLE);
            selectView.setSelected(itemModel.isSelect());
        } else {
            selectView.setVisibility(GONE);
            selectLayout.setVisibility(GONE);
        }
    }

    public void setEdit(boolean edit) {
        editMode = edit;
    }

    public void setOnSelectListener(View.OnClickListener listener) {
        onSelectListener = listener;
    }

    public void setItemModels(List<MaterialLineModel> itemModels) {
        this.itemModels = itemModels;
    }
}
