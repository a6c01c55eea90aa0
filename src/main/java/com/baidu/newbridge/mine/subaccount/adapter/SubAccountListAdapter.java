/*
 * Shows sub-accounts in a list: each row inflates one fixed layout, wraps it in a ViewHolder and
 * fills that holder's text views from a SubAccountItemData. One click listener is shared by every
 * row, and either setter can set it. bindView attaches that listener to the row's content view and
 * stores the row's item as the view's tag, so the listener can tell which item was tapped.
 */
package com.baidu.newbridge.mine.subaccount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.mine.subaccount.model.SubAccountItemData;

import java.util.List;

public class SubAccountListAdapter extends BridgeBaseAdapter<SubAccountItemData> {

    /**
     * Read only when a row is bound, so set it before binding; rows already bound keep the
     * listener they were given.
     */
    public View.OnClickListener clickListener;

    public SubAccountListAdapter(Context context, List<SubAccountItemData> items) {
        super(context, items);
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.sub_account_list_item;
    }

    @Override
    public void bindView(Object vh, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder viewHolder = (ViewHolder) vh;
        SubAccountItemData itemData = (SubAccountItemData) getItem(position);
        // Status 1 shows as enabled; any other value, including the default 0, shows as not
        // enabled.
        if (itemData.getStatus() == 1) {
            viewHolder.enableView.setText("已启用");
        } else {
            viewHolder.enableView.setText("未启用");
        }
        viewHolder.nameView.setText(itemData.getNickName());
        // With no position the label reads "岗位: null", because getPositionName returns null and
        // string concatenation prints it.
        viewHolder.professionView.setText("岗位: " + itemData.getPositionName());
        // The divider is hidden only on the last row; the else branch makes it visible again if
        // the same view is later bound at another position.
        if (position == getCount() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        // The tag lets the shared listener get this row's item from the clicked view alone.
        viewHolder.contentView.setTag(itemData);
        viewHolder.contentView.setOnClickListener(clickListener);
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }


    /**
     * Holds the row's views, looked up once from the inflated row so bindView does not search for
     * them again.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView enableView;
        public TextView professionView;
        public View contentView;
        public View lineView;

        public ViewHolder(View contentView) {
            nameView = contentView.findViewById(com.baidu.swan.facade.R.id.name);
            this.contentView = contentView.findViewById(com.necer.R.id.content);
            professionView = contentView.findViewById(R.id.profession);
            enableView = contentView.findViewById(R.id.account_enable);
            lineView = contentView.findViewById(com.baidu.poly.R.id.line);
        }

    }

    /**
     * Has the same effect as setOnItemClickListener; both overwrite the one shared field.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
