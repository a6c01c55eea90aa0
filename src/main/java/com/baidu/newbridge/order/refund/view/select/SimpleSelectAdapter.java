/*
 * Lists key–value entries as rows that show the value with a check mark, and tracks a single
 * selected entry. Clicking a row makes its entry the selection, redraws all rows and reports the
 * key and value to the listener as a user action. Selection is matched by object identity, so
 * selectEntry must be the very Entry instance held in the list.
 */
package com.baidu.newbridge.order.refund.view.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.hybrid.R;

import java.util.List;
import java.util.Map;

/**
 * 选择器
 */
public class SimpleSelectAdapter extends BridgeBaseAdapter<Map.Entry<String, String>> {

    public Map.Entry<String, String> selectEntry;
    public OnSimpleSelectListener selectListener;

    public SimpleSelectAdapter(Context context, List<Map.Entry<String, String>> data) {
        super(context, data);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return com.baidu.crm.app.aipurchase.R.layout.item_simple_select_layout;
    }

    @Override
    public Object createViewHolder(int position, View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(Object convertViewHolder, int position, View itemView, ViewGroup parent, int viewType) {
        ViewHolder viewHolder = (ViewHolder) convertViewHolder;
        Map.Entry<String, String> entry = (Map.Entry<String, String>) getItem(position);
        viewHolder.labelView.setText(entry.getValue());
        // This is an identity comparison (==), not equals. A null selection leaves every row
        // unselected.
        viewHolder.labelView.setSelected(selectEntry == entry);
        viewHolder.checkView.setSelected(selectEntry == entry);

        // The row's current entry is stored on the item view, so the click handler, bound once per
        // holder, reads whichever entry the view shows after recycling.
        itemView.setTag(R.id.tag_first, entry);
    }

    public void setOnSimpleSelectListener(OnSimpleSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public class ViewHolder {

        public TextView labelView;
        public ImageView checkView;

        public ViewHolder(View itemView) {
            labelView = itemView.findViewById(com.baidu.crm.app.aipurchase.R.id.reason);
            checkView = itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this::onItemClick);
        }

        /**
         * A click on a view with no tagged entry clears the selection and notifies no one.
         */
        private void onItemClick(View v) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) v.getTag(R.id.tag_first);
            selectEntry = entry;
            notifyDataSetChanged();
            if (selectListener != null && entry != null) {
                selectListener.onSelect(entry.getKey(), entry.getValue(), true);
            }

        }
    }

    /**
     * Does not redraw the rows by itself.
     */
    public void setSelectedEntry(Map.Entry<String, String> selectedEntry) {
        this.selectEntry = selectedEntry;
    }
}
