/*
 * Shows folder entries as rows of up to three cells, lets the user mark folders while the host
 * screen is in edit mode, and reports every tap on a filled cell. `bindView` takes one
 * `MaterialLineModel` per row and passes each of its three slots to `bindItem`, which fills the
 * name, stores the model as the cell's tag and shows or hides the selection marker. The inner
 * `ViewHolder` attaches click handlers once per row view. These handlers read the tag when the tap
 * happens, so they always act on the item bound most recently. Edit mode is asked of the host
 * `MaterialActivity` on every bind and on every tap.
 */
package com.baidu.newbridge.material.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.material.MaterialActivity;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialLineModel;

import java.util.List;

public class FolderGridAdapter extends BridgeBaseAdapter<MaterialLineModel> {
    /**
     * Optional receiver of tapped folders; `toggleSelect` checks it for null before calling it.
     */
    public OnFolderItemClickListener itemClickListener;

    public FolderGridAdapter(Context context, List<MaterialLineModel> data) {
        super(context, data);

        int width = ScreenUtil.getScreenWidth(context);

        int itemWidth = (width - ScreenUtil.dp2px(36.54f)) / 2;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int type) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemLayout(int position, int type) {
        return R.layout.item_material_folder_grid_layout;
    }

    @Override
    public void bindView(Object holder, int position, View view, ViewGroup parent, int type) {
        MaterialLineModel lineModel = (MaterialLineModel) getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A row with fewer than three folders hands null for its empty slots, and `bindItem` turns
        // each null into an empty, non-clickable cell.
        bindItem(lineModel.getItem1(), ViewHolder.getLayout1(viewHolder), ViewHolder.getNameView1(viewHolder), ViewHolder.getSelectImage1(viewHolder));
        bindItem(lineModel.getItem2(), ViewHolder.getLayout2(viewHolder), ViewHolder.getNameView2(viewHolder), ViewHolder.getSelectImage2(viewHolder));
        bindItem(lineModel.getItem3(), ViewHolder.getLayout3(viewHolder), ViewHolder.getNameView3(viewHolder), ViewHolder.getSelectImage3(viewHolder));

    }

    /**
     * Gives false for any host other than `MaterialActivity`, so outside that screen markers stay
     * hidden and taps never change selection.
     */
    public boolean isEditMode() {
        if (context instanceof MaterialActivity) {
            return ((MaterialActivity) context).isEdit();
        }
        return false;
    }

    public final void bindItem(MaterialItemModel itemModel, View layout, TextView nameView, ImageView selectImage) {
        if (itemModel != null) {
            nameView.setText(itemModel.getFileName());
            // The tag is the only link from the cell to its model; the click handler reads it
            // back, so it must be reset on every bind of a recycled row.
            layout.setTag(itemModel);
            layout.setVisibility(View.VISIBLE);
        } else {
            // Clearing the tag makes `toggleSelect` ignore taps on this cell; `INVISIBLE` rather
            // than `GONE` keeps the cell's space so the other cells in the row stay in their
            // columns.
            layout.setTag(null);
            layout.setVisibility(View.INVISIBLE);
        }
        // The marker is shown only when both edit mode is on and there is an item; in every other
        // case it is removed from layout with `GONE`.
        if (isEditMode() && itemModel != null) {
            selectImage.setVisibility(View.VISIBLE);
            selectImage.setSelected(itemModel.isSelect());
        } else {
            selectImage.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnFolderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Inner (non-static) class so its click handlers can reach the adapter's `isEditMode` and
     * `itemClickListener`; one instance exists per inflated row view and is reused across rebinds.
     */
    public class ViewHolder {

        public View layout1, layout2, layout3;
        public TextView nameView1, nameView2, nameView3;
        public ImageView select1, select2, select3;

        public ViewHolder(View view) {
            layout1 = view.findViewById(R.id.layout1);
            layout2 = view.findViewById(R.id.layout2);
            layout3 = view.findViewById(R.id.layout3);

            select1 = view.findViewById(R.id.select1);
            select2 = view.findViewById(R.id.select2);
            select3 = view.findViewById(R.id.select3);

            nameView1 = view.findViewById(R.id.name1);
            nameView2 = view.findViewById(R.id.name2);
            nameView3 = view.findViewById(R.id.name3);

            layout1.setOnClickListener(v -> onLayout1Click(v));
            layout2.setOnClickListener(v -> onLayout2Click(v));
            layout3.setOnClickListener(v -> onLayout3Click(v));
        }

        private void onLayout1Click(View view) {
            toggleSelect(layout1, select1);
        }

        private void onLayout2Click(View view) {
            toggleSelect(layout2, select2);
        }

        private void onLayout3Click(View view) {
            toggleSelect(layout3, select3);
        }

        /**
         * Example: in edit mode, tapping a cell whose model has `isSelect()` false flips it to
         * true, marks the image selected, then passes the model to the listener; outside edit mode
         * selection is left alone but the listener is still called.
         */
        public final void toggleSelect(View layout, ImageView selectImage) {
            MaterialItemModel itemModel = (MaterialItemModel) layout.getTag();
            if (itemModel == null) {
                return;
            }
            if (isEditMode()) {
                itemModel.setSelect(!itemModel.isSelect());
                selectImage.setSelected(itemModel.isSelect());
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(itemModel);
            }
        }

        public static View getLayout1(ViewHolder holder) {
            return holder.layout1;
        }

        public static View getLayout2(ViewHolder holder) {
            return holder.layout2;
        }

        public static View getLayout3(ViewHolder holder) {
            return holder.layout3;
        }

        public static TextView getNameView1(ViewHolder holder) {
            return holder.nameView1;
        }

        public static TextView getNameView2(ViewHolder holder) {
            return holder.nameView2;
        }

        public static TextView getNameView3(ViewHolder holder) {
            return holder.nameView3;
        }

        public static ImageView getSelectImage1(ViewHolder holder) {
            return holder.select1;
        }

        public static ImageView getSelectImage2(ViewHolder holder) {
            return holder.select2;
        }

        public static ImageView getSelectImage3(ViewHolder holder) {
            return holder.select3;
        }
    }


}
