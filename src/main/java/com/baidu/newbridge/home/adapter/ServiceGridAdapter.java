package com.baidu.newbridge.home.adapter;

import android.content.Context;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.newbridge.home.model.ServiceModel;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

/**
 * Service grid items with a subtitle, an optional subtitle image and an unread badge.
 */
public class ServiceGridAdapter extends BaseCacheAdapter<ServiceModel.ServiceItemModel> {

    /**
     * Returned for every position. It must stay 0 or 1 because getViewTypeCount is 2. Changing it
     * also gives every position a new cache entry.
     */
    public int viewType = 0;

    public ServiceGridAdapter(Context context, List<ServiceModel.ServiceItemModel> list) {
        super(context, list);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder vh = (ViewHolder) holder;
        ServiceModel.ServiceItemModel item = getItem(position);
        vh.titleView.setText(item.getAppServerCnName());
        vh.imageView.setImageURI(item.getImgUrl());
        // Positions 0, 2 and 4 hide the line; 1, 3 and 5 show it.
        if (position % 2 == 0) {
            vh.lineView.setVisibility(View.GONE);
        } else {
            vh.lineView.setVisibility(View.VISIBLE);
        }
        // Only when unread items are shown and counted do these two services swap the brief intro
        // for a count; 3 gives "3个客户留言".
        if (item.getUnReadType() != 0 && item.getUnReadCount() > 0) {
            if ("directEnquiry".equals(item.getAppServerEnName())) {
                vh.subTitleView.setText(item.getUnReadCount() + "个客户留言");
            } else if ("intelligenceMatch".equals(item.getAppServerEnName())) {
                vh.subTitleView.setText(item.getUnReadCount() + "个推荐线索");
            } else {
                vh.subTitleView.setText(item.getBriefIntro());
            }
        } else {
            vh.subTitleView.setText(item.getBriefIntro());
        }
        if (TextUtils.isEmpty(item.getSubImgUrl())) {
            vh.subTitleImageView.setVisibility(View.GONE);
        } else {
            vh.subTitleImageView.setVisibility(View.VISIBLE);
            vh.subTitleImageView.setImageURI(item.getSubImgUrl());
            vh.subTitleImageView.setImgScaleType(ScalingUtils.ScaleType.FIT_START);
        }
        // Unlike the home adapter, the badge here does not depend on the subtitle image.
        bindBadge(vh.dropView, item.getUnReadCount(), item.getUnReadType());
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.service_grid_item;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder {
        public View lineView;
        public TextView titleView;
        public TextView subTitleView;
        public TextView dropView;
        public AImageView imageView;
        public AImageView subTitleImageView;

        public ViewHolder(View view) {
            lineView = view.findViewById(R.id.line);
            titleView = (TextView) view.findViewById(R.id.title);
            subTitleView = (TextView) view.findViewById(R.id.subTitle);
            dropView = (TextView) view.findViewById(R.id.dropView);
            imageView = (AImageView) view.findViewById(R.id.img);
            subTitleImageView = (AImageView) view.findViewById(R.id.subTileImg);
            RelativeLayout imgLayout = (RelativeLayout) view.findViewById(R.id.imgLayout);
        }

    }

    /**
     * Same rules as the home badge without the tag-image condition: type 0 GONE, type 1 with 1sp
     * text and no text, others show count capped at "99+". Visible only when count > 0.
     */
    public final void bindBadge(TextView textView, int count, int showType) {
        if (showType == 0) {
            textView.setVisibility(View.GONE);
            return;
        } else if (showType == 1) {
            textView.setTextSize(1);
            textView.setText(null);
        } else {
            textView.setTextSize(10);
            if (count >= 100) {
                textView.setText("99+");
            } else {
                textView.setText(String.valueOf(count));
            }
        }
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
