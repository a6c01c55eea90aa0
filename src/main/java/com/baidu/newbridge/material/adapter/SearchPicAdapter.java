/*
 * Lists search results one per row, showing a name, a type label, a thumbnail, the upload date and
 * an optional size. `bindView` saves the model on the holder. A tap on the row then chooses by
 * file type: a folder opens the folder detail page through `BARouter`, a picture opens a one-image
 * `ImagePreview`, and a video opens the video page. After that, the optional click listener is
 * told. When `type` is set to "pic" or "video" it fixes the label for every row; otherwise each
 * item's own file type chooses it.
 */
package com.baidu.newbridge.material.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.bigimage.ImagePreview;
import com.baidu.crm.bigimage.bean.ImageInfo;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.material.model.MaterialItemModel;

import java.util.ArrayList;
import java.util.List;

public class SearchPicAdapter extends BridgeBaseAdapter<MaterialItemModel> {

    public View.OnClickListener itemClickListener;
    /**
     * "pic" or "video" overrides each item's file type for the label; null or any other value
     * leaves the choice to `getFileType()`.
     */
    public String type;

    public SearchPicAdapter(Context context, List<MaterialItemModel> data) {
        super(context, data);
    }


    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int type) {
        return new PicViewHolder(convertView);
    }

    @Override
    public int getItemLayout(int position, int type) {
        return R.layout.item_material_search_list_layout;
    }

    @Override
    public void bindView(Object holder, int position, View view, ViewGroup parent, int type) {
        PicViewHolder viewHolder = (PicViewHolder) holder;
        MaterialItemModel itemModel = (MaterialItemModel) getItem(position);
        // Stored so the row's click handler knows which item is bound after recycling.
        PicViewHolder.setItem(viewHolder, itemModel);
        // Name choice: `getFileNameSp()` wins whenever it is non-null. Otherwise a name "report"
        // with extension "png" shows "report.png", and with an empty extension it shows just
        // "report".
        if (itemModel.getFileNameSp() != null) {
            PicViewHolder.getNameText(viewHolder).setText(itemModel.getFileNameSp());
        } else if (TextUtils.isEmpty(itemModel.getFileExt())) {
            PicViewHolder.getNameText(viewHolder).setText(itemModel.getFileName());
        } else {
            PicViewHolder.getNameText(viewHolder).setText(itemModel.getFileName() + "." + itemModel.getFileExt());
        }
        // `StringUtil.isEqual` is called with the literal first, so a null `type` simply fails
        // both checks and falls through to the per-item branches.
        if (StringUtil.isEqual("pic", this.type)) {
            PicViewHolder.getThumbnail(viewHolder).setImageURI(itemModel.getThumbUrl());
            PicViewHolder.getTypeText(viewHolder).setText("图片素材");
        } else if (StringUtil.isEqual("video", this.type)) {
            PicViewHolder.getTypeText(viewHolder).setText("视频素材");
            PicViewHolder.getThumbnail(viewHolder).setImageURI(itemModel.getThumbUrl());
        } else if (itemModel.getFileType() == 2) {
            PicViewHolder.getTypeText(viewHolder).setText("图片素材");
            PicViewHolder.getThumbnail(viewHolder).setImageURI(itemModel.getThumbUrl());
        } else if (itemModel.getFileType() == 3) {
            PicViewHolder.getTypeText(viewHolder).setText("视频素材");
            PicViewHolder.getThumbnail(viewHolder).setImageURI(itemModel.getThumbUrl());
        } else {
            PicViewHolder.getTypeText(viewHolder).setText("文件夹");
            PicViewHolder.getThumbnail(viewHolder).setImageResource(R.drawable.img_material_folder);
        }
        // Only the date part of the upload time is shown.
        PicViewHolder.getTimeText(viewHolder).setText(DateUtil.formatMillis(itemModel.getUploadTime(), "yyyy-MM-dd"));
        // An empty size string hides the size view; otherwise the string is parsed to a byte count
        // and formatted.
        if (TextUtils.isEmpty(itemModel.getFileSize())) {
            PicViewHolder.getSizeText(viewHolder).setVisibility(View.GONE);
        } else {
            PicViewHolder.getSizeText(viewHolder).setVisibility(View.VISIBLE);
            PicViewHolder.getSizeText(viewHolder).setText(formatFileSize(NumberUtils.toLong(itemModel.getFileSize())));
        }

    }

    /**
     * A null model adds nothing. The preview uses `getUrl()` as the thumbnail, and uses the
     * download URL as the full image when it is non-empty, falling back to `getUrl()` otherwise.
     */
    public final void addImageInfo(MaterialItemModel model, List<ImageInfo> imageInfoList) {
        if (model == null) {
            return;
        }
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setData(model);
        imageInfo.setThumbnailUrl(model.getUrl());
        if (!TextUtils.isEmpty(model.getDownloadUrl())) {
            imageInfo.setOriginUrl(model.getDownloadUrl());
        } else {
            imageInfo.setOriginUrl(model.getUrl());
        }
        imageInfoList.add(imageInfo);
    }


    /**
     * Uses 1024-based units with one decimal: 500 gives "500B", 1024 gives "1.0KB", 1536 gives
     * 1536 / 1024.0 = "1.5KB", and 3145728 gives "3.0MB". `String.format` uses the default locale,
     * so the decimal separator follows the device.
     */
    public final String formatFileSize(long sizeBytes) {
        if (sizeBytes < 1024) {
            return sizeBytes + "B";
        } else if (sizeBytes < 1024 * 1024) {
            return String.format("%.1fKB", sizeBytes / 1024.0);
        } else {
            return String.format("%.1fMB", sizeBytes / (1024 * 1024.0));
        }
    }

    /**
     * The preview holds one image at index 0. The cast requires the adapter to have been built
     * with an `Activity` context. The download button is hidden and a tap closes the preview.
     */
    public final void openImagePreview(MaterialItemModel item) {
        ArrayList<ImageInfo> list = new ArrayList<>();
        addImageInfo(item, list);
        ImagePreview.getInstance()
                .setContext((Activity) context)
                .setImageInfoList(list)
                .setIndex(0)
                .setShowDownButton(false)
                .setEnableClickClose(true)
                .setExtViewId(R.id.operateView)
                .setPreviewLayout(R.layout.activity_big_image, null)
                .start();
    }

    /**
     * The whole model is passed to the video page under "INTENT_DATA".
     */
    public final void openVideoPage(MaterialItemModel itemModel) {
        BARouterModel routerModel = new BARouterModel("material");
        routerModel.addParams("INTENT_DATA", itemModel);
        routerModel.setPage("video");
        BARouter.route(context, routerModel);
    }


    public void setType(String type) {
        this.type = type;
    }

    public class PicViewHolder {

        public CornerImageView thumbnail;
        public TextView nameText, typeText, sizeText, timeText;
        public MaterialItemModel item;

        public PicViewHolder(View view) {
            thumbnail = view.findViewById(R.id.image);
            nameText = view.findViewById(R.id.tv_name);
            nameText = view.findViewById(R.id.tv_name);
            typeText = view.findViewById(R.id.type);
            timeText = view.findViewById(R.id.time);
            sizeText = view.findViewById(R.id.size);
            thumbnail.setDefaultImg(R.drawable.default_img);
            thumbnail.setCorner(ScreenUtil.dp2px(8f));
            // The listener sits on the whole row; the row view is passed on to `itemClickListener`
            // rather than the click argument.
            view.setOnClickListener(v -> onItemClick(view, v));
        }

        /**
         * Does nothing until an item has been bound. The outside listener runs after any
         * navigation, and also for file types that open nothing.
         */
        private void onItemClick(View itemView, View view) {
            if (item != null) {
                // 1: folder, 2: picture, 3: video
                if (item.getFileType() == 1) {
                    // The folder detail page receives the folder's id and display name.
                    BARouterModel model = new BARouterModel("material");
                    model.addParams("id", item.getId());
                    model.addParams("name", item.getFileName());
                    model.setPage("folderDetail");
                    BARouter.route(context, model);
                } else if (item.getFileType() == 2) {
                    openImagePreview(item);
                } else if (item.getFileType() == 3) {
                    openVideoPage(item);
                }
                if (itemClickListener != null) {
                    itemClickListener.onClick(itemView);
                }
            }
        }

        public static CornerImageView getThumbnail(PicViewHolder holder) {
            return holder.thumbnail;
        }

        public static TextView getNameText(PicViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getSizeText(PicViewHolder holder) {
            return holder.sizeText;
        }

        public static TextView getTimeText(PicViewHolder holder) {
            return holder.timeText;
        }

        public static TextView getTypeText(PicViewHolder holder) {
            return holder.typeText;
        }

        public static void setItem(PicViewHolder holder, MaterialItemModel item) {
            holder.item = item;
        }

    }


}
