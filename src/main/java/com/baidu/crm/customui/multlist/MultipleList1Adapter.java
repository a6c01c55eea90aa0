/*
 * Binds first-level picker rows, each a single TextView, and forwards row clicks to clickListener
 * tagged as level 1. bindView stores the model on the row's holder, disables the text when the
 * model is checked and, only when boldText is set, makes the checked label fake-bold. A click
 * reports the holder's current model together with whether its children list is empty.
 */
package com.baidu.crm.customui.multlist;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;

/**
 * 多级列表选择dialog显示的第一级节点
 */
public class MultipleList1Adapter extends BridgeBaseAdapter<BaseMultipleItemModel> {

    public OnMultipleClickListener clickListener;
    public boolean boldText; // 标记第一级选中选项的label显示的字体加粗

    protected MultipleList1Adapter() {
        super(null, null);
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int layoutType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int layoutType) {
        ViewHolder viewHolder = (ViewHolder)holder;
        BaseMultipleItemModel model = getDataList().get(position);
        viewHolder.setModel(model);

        Paint textPaint = viewHolder.getTextView().getPaint();
        // Bold is set for checked rows and cleared for unchecked ones, so a reused row does not
        // keep bold from an earlier item; with boldText false the paint is left as it is.
        if (null != textPaint && boldText) {
            textPaint.setFakeBoldText(model.getChecked());
        }
        // The click listener sits on this same view, and a disabled view does not fire clicks, so
        // an already chosen item cannot be picked again.
        viewHolder.getTextView().setEnabled(!model.getChecked());
        viewHolder.getTextView().setText(model.getLabel());
    }

    @Override
    public int getItemLayout(int position, int layoutType) {
        return R.layout.item_multiple_list_dialog_1;
    }

    /**
     * isLeaf comes from ListUtil.isEmpty on the children; with no listener set the click is
     * dropped.
     */
    public void onItemClicked(BaseMultipleItemModel model) {
        if (null != clickListener) {
            // 1 表示第一级列表
            clickListener.onMultipleClick(model, ListUtil.isEmpty(model.getChildren()), 1);
        }
    }
    public class ViewHolder {

        public TextView textView;

        public BaseMultipleItemModel mModel;

        public ViewHolder(View view) {
            // The row view itself is cast, so the row layout's root must be a TextView or this
            // throws ClassCastException.
            this.textView = (TextView) view;
            this.textView
                    .setOnClickListener(this::onClick);
        }

        private void onClick(View v) {
            // mModel is whatever bindView last set, so the click reports the item most
            // recently bound to this row.
            onItemClicked(mModel);
        }

        public TextView getTextView() {
            return textView;
        }

        public void setModel(BaseMultipleItemModel model) {
            mModel = model;
        }
    }
}
