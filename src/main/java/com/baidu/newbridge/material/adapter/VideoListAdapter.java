/*
 * Renders a list of video material items, each row showing a cover, duration, name and audit
 * reason inside a swipe menu. The base adapter builds a PicViewHolder through createViewHolder and
 * fills it through bindView. Edit mode is read from the hosting MaterialActivity on each bind and
 * tap. In edit mode, swiping is off and taps toggle selection. Otherwise, taps open the video page
 * and the delete button removes the item through MaterialOperateUtils.
 */
package com.baidu.newbridge.material.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.material.MaterialActivity;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.utils.MaterialOperateUtils;

import java.util.List;

public class VideoListAdapter extends BridgeBaseAdapter<MaterialItemModel> {

    /**
     * Optional callback run after a row's selection changes in edit mode; it receives the whole
     * row view, not the tapped content view.
     */
    private View.OnClickListener itemClickListener;

    public VideoListAdapter(Context context, List<MaterialItemModel> list) {
        super(context, list);
    }

    @Override
    public void bindView(Object object, int position, View view, ViewGroup parent,
                  int itemViewType) {
        PicViewHolder holder = (PicViewHolder) object;

        MaterialItemModel item = (MaterialItemModel) getItem(position);
        // The holder keeps the bound item so its click handlers act on the row currently shown,
        // even after the view is recycled for another position.
        holder.item = item;
        holder.cover.setImageURI(item.getThumbUrl());
        // getDuration returns formatted text, so a raw value of 125 seconds shows as 02:05.
        holder.videoTime.setText(item.getDuration());
        holder.name.setText(item.getFileName());
        holder.tip.setText("原因描述：" + item.getAuditReason());
        // Both branches set swipe and icon state because a recycled row may still carry the other
        // mode's settings.
        if (isEditMode()) {
            holder.swipeMenu.setSwipeEnable(false);
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setSelected(item.isSelect());
        } else {
            holder.swipeMenu.setSwipeEnable(true);
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public Object createViewHolder(int position, View view, ViewGroup parent, int type) {
        return new PicViewHolder(view);
    }

    @Override
    public int getItemLayout(int position, int itemViewType) {
        return R.layout.item_material_video_list_layout;
    }

    public boolean isEditMode() {
        // Edit mode is known only when context is a MaterialActivity; any other host always reads as not
        // editing.
        if (context instanceof MaterialActivity) {
            return ((MaterialActivity) context).isEdit();
        }
        return false;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class PicViewHolder {
        private TextView name;
        private TextView delete;
        private TextView videoTime;
        private TextView tip;
        private View content;
        private ImageView selectIcon;
        private SwipeMenuLayout swipeMenu;
        private CornerImageView cover;
        private MaterialItemModel item;

        public PicViewHolder(View view) {
            cover = (CornerImageView) view.findViewById(R.id.image);
            swipeMenu = (SwipeMenuLayout) view.findViewById(R.id.container);
            content = view.findViewById(R.id.content);
            cover.setCorner(ScreenUtil.dp2px(8.0f));
            name = (TextView) view.findViewById(R.id.tv_name);
            selectIcon = (ImageView) view.findViewById(R.id.select);
            tip = (TextView) view.findViewById(com.baidu.crm.customui.R.id.tip);
            delete = (TextView) view.findViewById(R.id.delete);
            videoTime = (TextView) view.findViewById(R.id.video_time);
            cover.setDefaultImg(R.drawable.default_img);

            delete.setOnClickListener(v -> onDeleteClick(v));
            content.setOnClickListener(v -> onContentClick(view, v));
        }

        /**
         * Drops the bound item from the adapter's data list and redraws the list; List.remove
         * matches by equals, which MaterialItemModel does not override, so only this exact
         * instance is removed.
         */
        private void removeItem() {
            getDataList().remove(item);
            notifyDataSetChanged();
        }

        private void onDeleteClick(View v) {
            confirmDelete();
        }

        // In edit mode a tap toggles the selection, otherwise it opens the video page
        private void onContentClick(View view, View v) {
            if (isEditMode()) {
                // The selection flag lives on the model, so it survives view recycling and
                // bindView restores the icon from it.
                item.setSelect(!item.isSelect());
                selectIcon.setSelected(item.isSelect());
                if (itemClickListener != null) {
                    itemClickListener.onClick(view);
                }
            } else {
                openDetail();
            }
        }

        public final void confirmDelete() {
            // removeItem is passed as the callback, so the row leaves the list only when
            // deleteSingle invokes it.
            MaterialOperateUtils.deleteSingle(context, "video", item, () -> removeItem());
        }

        public final void openDetail() {
            // Routes to the material module's video page, handing over the whole item under the
            // INTENT_DATA key.
            BARouterModel model = new BARouterModel("material");
            model.addParams("INTENT_DATA", item);
            model.setPage("video");
            BARouter.route(context, model);
        }
    }
}
