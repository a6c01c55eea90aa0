/*
 * Binds third-level picker rows, each a single TextView, and reports row clicks to clickListener
 * tagged as level 3. bindView stores the model on the row's holder, sets its label and disables
 * the row when the model is checked. Unlike the other levels it has no bold or check-mark option.
 * A click passes the holder's latest model and whether its children list is empty.
 */
package com.baidu.crm.customui.multlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;

/**
 * 多级列表选择dialog显示的第三级节点
 */
public class MultipleList3Adapter extends BridgeBaseAdapter<BaseMultipleItemModel> {

    public OnMultipleClickListener clickListener;

    protected MultipleList3Adapter() {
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
    }

    @Override
    public int getItemLayout(int position, int layoutType) {
        return R.layout.item_multiple_list_dialog_3;
    }

    public class ViewHolder {

        public TextView textView;

        public BaseMultipleItemModel mModel;

        public ViewHolder(View view) {
            // The layout root must be a TextView; it holds the click listener, so disabling it in
            // bindView blocks repeat picks.
            this.textView = (TextView) view;
            this.textView
                    .setOnClickListener(this::onClick);
        }

        private void onClick(View v) {
            // With no listener set the click is dropped and nothing is marked.
            if (null != clickListener) {
                // 3 表示第三级列表
                clickListener.onMultipleClick(mModel, ListUtil.isEmpty(mModel.getChildren()), 3);
            }
        }

        public TextView getTextView() {
            return textView;
        }

        public void setModel(BaseMultipleItemModel model) {
            mModel = model;
        }
    }
}
