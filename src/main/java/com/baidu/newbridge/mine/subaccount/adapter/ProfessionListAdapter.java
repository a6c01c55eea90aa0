/*
 * Binds a list of roles to rows showing a name, a duty line, a checkbox and an edit icon. Each
 * row's checkbox, edit icon and root view are tagged with that row's item, so shared click
 * listeners can tell which item was tapped. The checkbox also writes its state back into the
 * item's check field. A ViewHolder reads the click listeners when it is built, so they reach only
 * rows created after the setters are called.
 */
package com.baidu.newbridge.mine.subaccount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hybrid.R;
import com.baidu.newbridge.common.BridgeBaseArrayAdapter;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;

import java.util.List;

public class ProfessionListAdapter extends BridgeBaseArrayAdapter<ProfessionItemData> {

    /**
     * A value of 1 hides the checkbox for view-only use. Any other value shows it with the item's
     * checked state.
     */
    public int showType;
    public View.OnClickListener editClickListener;
    public View.OnClickListener checkClickListener;

    public void setEditClickListener(View.OnClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    public void setCheckClickListener(View.OnClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    public ProfessionListAdapter(Context context, List<ProfessionItemData> list, int showType) {
        super(context, list);
        this.showType = showType;
    }

    @Override
    public int getItemLayoutId(int position, int itemViewType) {
        return com.baidu.crm.app.aipurchase.R.layout.profession_list_item;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int itemViewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object viewHolder, int position, View convertView, ViewGroup parent, int itemViewType) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ProfessionItemData item = getItem(position);
        holder.nameView.setText(item.getCnName());
        holder.describeView.setText("职责：" + item.getDescn());
        if (showType == 1) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The tag is set before setChecked because setChecked triggers onCheckChanged, which
            // reads the tag. On a recycled row, the state is then written to this item and not to
            // the row's previous item.
            holder.checkBox.setTag(item);
            holder.checkBox.setChecked(item.isCheck());
        }
        // The tag is set again outside the branch, so hidden checkboxes still carry the current
        // item.
        holder.checkBox.setTag(item);
        holder.editView.setTag(item);
        // The root view carries the item under tag_first, so handlers can identify the row's item
        // from the view itself.
        convertView.setTag(R.id.tag_first, item);
    }

    public class ViewHolder {

        public CheckBox checkBox;
        public TextView nameView;
        public TextView describeView;
        public ImageView editView;

        public ViewHolder(View view) {
            nameView = view.findViewById(com.baidu.swan.facade.R.id.name);
            checkBox = view.findViewById(com.baidu.crm.app.aipurchase.R.id.checkBox);
            describeView = view.findViewById(com.baidu.crm.app.aipurchase.R.id.describe);
            editView = view.findViewById(R.id.edit);
            // The check listener is attached once per holder. It always writes to whatever item is
            // tagged at the moment the state changes.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
            checkBox.setOnClickListener(checkClickListener);
            editView.setOnClickListener(editClickListener);
        }

        private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
            ProfessionItemData data = (ProfessionItemData) checkBox.getTag();
            // The null check covers a state change that happens before bindView has tagged the
            // checkbox.
            if (data != null) {
                data.check = isChecked;
            }
        }

    }

}
