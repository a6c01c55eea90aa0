/*
 * Adapter for a list of extra order operations. Each row shows an operate model's text and
 * selected state, with a divider under every row except the last. A ViewHolder caches each row's
 * two child views when the row is created, and bindView fills them for a position.
 */
package com.baidu.newbridge.order.list.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.order.list.model.OrderOperateModel;

import java.util.List;

public class OrderOperateMoreAdapter extends BridgeBaseAdapter<OrderOperateModel> {

    public OrderOperateMoreAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_operate_more_layout;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object viewHolder, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The item is cast to OrderOperateModel, so the raw list given to the constructor must
        // hold only that type.
        OrderOperateModel model = (OrderOperateModel) getItem(position);
        holder.titleView.setText(model.getText());
        holder.titleView.setSelected(model.isSelected());
        // Only the last row hides its divider: with 3 items, positions 0 and 1 show it and
        // position 2 hides it. The VISIBLE branch is needed because a reused row view may still
        // carry GONE from an earlier last position.
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the title and divider views, looked up once for each created row view.
     */
    public class ViewHolder {
        public TextView titleView;
        public View lineView;

        public ViewHolder(View convertView) {
            titleView = convertView.findViewById(com.baidu.crm.te.scan.R.id.title_tv);
            lineView = convertView.findViewById(com.baidu.poly.R.id.line);
        }
    }
}
