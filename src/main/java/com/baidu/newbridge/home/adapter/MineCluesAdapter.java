/*
 * Grid adapter for the clue service entries. The base adapter asks for the item layout and a
 * holder, and bindView fills each cell with the service name, the image URL and an unread badge.
 */
package com.baidu.newbridge.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.newbridge.home.model.ServiceModel;

import java.util.List;

/**
 * Function: 我的线索adapter
 */
public class MineCluesAdapter extends BaseCacheAdapter<ServiceModel.ServiceItemModel> {

    public MineCluesAdapter(Context context, List<ServiceModel.ServiceItemModel> list) {
        super(context, list);
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int itemType) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemLayout(int position, int itemType) {
        return R.layout.mine_clues_grid_item;
    }

    @Override
    public void bindView(Object viewHolder, int position, View convertView, ViewGroup parent, int itemType) {
        ViewHolder vh = (ViewHolder) viewHolder;
        ServiceModel.ServiceItemModel model = getItem(position);
        vh.titleView.setText(model.getAppServerCnName());
        vh.imageView.setImageURI(model.getImgUrl());
        setUnreadBadge(vh.badgeView, model.getUnReadCount(), model.getUnReadType());

    }

    /**
     * unReadType picks the form: 0 hides the badge entirely, 1 shows it with no text at text size
     * 1, and any other value shows the count, capped as "99+" from 100 up. For the last two,
     * visibility then follows the count. Type 2 with 150 shows "99+". Type 2 with 0 sets "0" but
     * stays INVISIBLE, which keeps its space in the layout.
     */
    private void setUnreadBadge(TextView badgeView, int unreadCount, int unReadType) {
        if (unReadType == 0) {
            badgeView.setVisibility(View.GONE);
            return;
        } else if (unReadType == 1) {
            badgeView.setTextSize(1);
            badgeView.setText(null);
        } else {
            badgeView.setTextSize(10);
            if (unreadCount >= 100) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(unreadCount));
            }
        }
        if (unreadCount > 0) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up the three views once per inflated cell so bindView can reuse them; the title id
     * comes from com.necer.R.
     */
    private class ViewHolder {
        public TextView titleView;
        public AImageView imageView;
        public TextView badgeView;

        protected ViewHolder(View convertView) {
            titleView = convertView.findViewById(com.necer.R.id.title);
            badgeView = convertView.findViewById(R.id.dropView);
            imageView = (AImageView) convertView.findViewById(R.id.img);
        }
    }

}
