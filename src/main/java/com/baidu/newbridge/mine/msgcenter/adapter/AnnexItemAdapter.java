/*
 * Shows a list of attachment models as rows in one layout, each with an icon loaded from the
 * item's extension URL and its file name. The base adapter asks for the layout, builds a
 * ViewHolder for each inflated view, then calls bindView for every position to fill it.
 */
package com.baidu.newbridge.mine.msgcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.mine.msgcenter.model.AnnexItemModel;

import java.util.List;

public class AnnexItemAdapter extends BridgeBaseAdapter<AnnexItemModel> {
    public AnnexItemAdapter(Context context, List<AnnexItemModel> list) {
        super(context, list);
    }

    @Override
    public int getItemLayout(int type, int viewType) {
        return R.layout.view_msg_annex_layout;
    }

    @Override
    public Object createViewHolder(int position, View view, ViewGroup parent, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // getItem returns a plain Object here, so the cast to the list's model type is needed.
        AnnexItemModel item = (AnnexItemModel) getItem(position);
        viewHolder.icon.setImageURI(item.getExtUrl());
        viewHolder.name.setText(item.getFileName());
    }

    public class ViewHolder {
        public AImageView icon;
        public TextView name;

        public ViewHolder(View itemView) {
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            // The default image is set once per holder, before bindView assigns any URL.
            icon.setDefaultImg(R.drawable.icon_attachment_default);
        }
    }
}
