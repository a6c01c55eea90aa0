/*
 * Shows pictures as rows of four square cells. Each cell is a `PicItemView` that receives, on
 * every bind, the current edit flag, its item and the adapter's whole data list. The first
 * `PicViewHolder` works out the cell size from the screen width and the cell margin, and caches it
 * in `itemWidth`; every later holder reuses that value. Taps on any cell go through the holder to
 * one optional `View.OnClickListener`. Edit mode comes from whichever host activity,
 * `MaterialActivity` or `RecycleActivity`, the adapter was built with.
 */
package com.baidu.newbridge.material.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.material.MaterialActivity;
import com.baidu.newbridge.material.RecycleActivity;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialLineModel;
import com.baidu.newbridge.material.view.PicItemView;

import java.util.List;

public class PicGridAdapter extends BridgeBaseAdapter<MaterialLineModel> {
    public View.OnClickListener itemClickListener;
    /**
     * Zero means "not yet measured"; the first holder sets it, and all later holders share it
     * because it lives on the adapter.
     */
    public int itemWidth;

    public PicGridAdapter(Context context, List<MaterialLineModel> data) {
        super(context, data);
    }


    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int type) {
        return new PicViewHolder(convertView);
    }

    @Override
    public int getItemLayout(int position, int type) {
        return R.layout.item_material_pic_layout;
    }

    @Override
    public void bindView(Object holder, int position, View view, ViewGroup parent, int type) {
        PicViewHolder viewHolder = (PicViewHolder) holder;
        MaterialLineModel lineModel = (MaterialLineModel) getItem(position);
        bindPicItem(PicViewHolder.getPicView1(viewHolder), lineModel.getItem1());
        bindPicItem(PicViewHolder.getPicView2(viewHolder), lineModel.getItem2());
        bindPicItem(PicViewHolder.getPicView3(viewHolder), lineModel.getItem3());
        bindPicItem(PicViewHolder.getPicView4(viewHolder), lineModel.getItem4());
    }

    /**
     * Returns false for any other host, so cells bound there are never in edit state.
     */
    public boolean isEditMode() {
        if (context instanceof MaterialActivity) {
            return ((MaterialActivity) context).isEdit();
        } else if (context instanceof RecycleActivity) {
            return ((RecycleActivity) context).isEdit();
        }
        return false;
    }

    public final void bindPicItem(PicItemView picItemView, MaterialItemModel itemModel) {
        // The edit flag is set on every bind, so a recycled cell follows the current mode rather
        // than the mode from when it was first shown.
        picItemView.setEdit(isEditMode());
        picItemView.setData(itemModel);
        picItemView.setItemModels(getDataList());
    }


    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class PicViewHolder {
        public PicItemView picView1, picView2, picView3, picView4;

        public PicViewHolder(View view) {
            picView1 = view.findViewById(R.id.pic1);
            picView2 = view.findViewById(R.id.pic2);
            picView3 = view.findViewById(R.id.pic3);
            picView4 = view.findViewById(R.id.pic4);

            // four square items per row, separated by three margins
            if (itemWidth == 0) {
                itemWidth = ScreenUtil.getScreenWidth(context);
                itemWidth = itemWidth - ((LinearLayout.LayoutParams) picView2.getLayoutParams()).leftMargin * 3;
                itemWidth = itemWidth / 4;
            }

            // Width and height get the same value so cells are square; this is done for each
            // holder because each inflated row has its own layout params.
            picView1.getLayoutParams().width = itemWidth;
            picView1.getLayoutParams().height = itemWidth;
            picView2.getLayoutParams().width = itemWidth;
            picView2.getLayoutParams().height = itemWidth;
            picView3.getLayoutParams().width = itemWidth;
            picView3.getLayoutParams().height = itemWidth;
            picView4.getLayoutParams().width = itemWidth;
            picView4.getLayoutParams().height = itemWidth;

            // One listener serves all four cells; the tapped view is passed on so the receiver can
            // tell which cell it was.
            View.OnClickListener itemView = v -> onPicClick(v);
            picView1.setOnSelectListener(itemView);
            picView2.setOnSelectListener(itemView);
            picView3.setOnSelectListener(itemView);
            picView4.setOnSelectListener(itemView);
        }

        /**
         * Taps are dropped when no listener has been set.
         */
        private void onPicClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onClick(view);
            }
        }

        public static PicItemView getPicView1(PicViewHolder holder) {
            return holder.picView1;
        }

        public static PicItemView getPicView2(PicViewHolder holder) {
            return holder.picView2;
        }

        public static PicItemView getPicView3(PicViewHolder holder) {
            return holder.picView3;
        }

        public static PicItemView getPicView4(PicViewHolder holder) {
            return holder.picView4;
        }
    }


}
