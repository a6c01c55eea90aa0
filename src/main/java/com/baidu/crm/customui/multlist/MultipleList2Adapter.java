/*
 * Binds second-level picker rows built from a layout holding a text view, an image view and a
 * clickable item_layout container. bindView stores the model on the row's holder, shows its label
 * and disables both the text and the container when the model is checked. The image works as a
 * check mark: visible for checked rows and invisible for unchecked ones when showCheckbox is on,
 * otherwise gone. Clicks on the container report the holder's model to clickListener tagged as
 * level 2, with isLeaf taken from its children.
 */
package com.baidu.crm.customui.multlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;

/**
 * 多级列表选择dialog显示的第二级节点
 */
public class MultipleList2Adapter extends BridgeBaseAdapter<BaseMultipleItemModel> {

    public OnMultipleClickListener clickListener;
    /**
     * When false the image is GONE and takes no space; when true an unchecked row keeps the
     * image's space while hiding it, so labels stay aligned.
     */
    public boolean showCheckbox;

    protected MultipleList2Adapter() {
        super(null, null);
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int layoutType) {
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int layoutType) {
        ViewHolder viewHolder = (ViewHolder)holder;
        BaseMultipleItemModel model = getDataList().get(position);
        viewHolder.setModel(model);
        viewHolder.getTextView().setText(model.getLabel());
        // 已经选择的节点不可再点击
        viewHolder.getTextView().setEnabled(!model.getChecked());
        // The click listener is on the container, so disabling it is what blocks a second pick of
        // the same item.
        viewHolder.getItemLayout().setEnabled(!model.getChecked());

        if (showCheckbox) {
            if (model.getChecked()) {
                viewHolder.getImageView().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getImageView().setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.getImageView().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayout(int position, int layoutType) {
        return R.layout.item_multiple_list_dialog_2;
    }

    public class ViewHolder {

        public TextView textView;

        public ImageView imageView;

        public View itemLayout;

        public BaseMultipleItemModel mModel;

        /**
         * The row layout must contain text, image and item_layout; a missing item_layout fails
         * right here, while a missing text or image fails later in bindView.
         */
        public ViewHolder(View view) {
            textView = view.findViewById(R.id.text);
            imageView = view.findViewById(R.id.image);

            (itemLayout = view.findViewById(R.id.item_layout))
                    .setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // mModel is set in bindView before any click; leaf means getChildren is null or
            // empty.
            if (null != clickListener) {
                // 2 表示第二级列表
                clickListener.onMultipleClick(mModel, ListUtil.isEmpty(mModel.getChildren()), 2);
            }
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public View getItemLayout() {
            return itemLayout;
        }

        public void setModel(BaseMultipleItemModel model) {
            mModel = model;
        }
    }
}
