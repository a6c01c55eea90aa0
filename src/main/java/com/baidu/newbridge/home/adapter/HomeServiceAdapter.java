/*
 * Adapter for home-screen service entries, each drawn from item_home_service with a title, an
 * icon, an optional corner tag image and an unread badge. bindView fills a row from its
 * ServiceItemModel and attaches a click handler. The handler blocks sub-accounts from three
 * services with a toast. Otherwise it records a "home"/"service" click event with the entry's
 * Chinese name and opens the item's open model. updateUnreadBadge chooses the badge's style and
 * visibility from the item's unread type and count.
 */
package com.baidu.newbridge.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.home.model.ServiceModel;
import com.baidu.newbridge.home.utils.ClickConfig;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackingApi;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeServiceAdapter extends BaseCacheAdapter<ServiceModel.ServiceItemModel> {

    public HomeServiceAdapter(Context context, List<ServiceModel.ServiceItemModel> list) {
        super(context, list);
    }

    @Override
    public int getItemLayout(int position, int itemType) {
        return R.layout.item_home_service;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int itemType) {
        // A holder is made once per created row view, so the view lookups are not repeated on each
        // bind.
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object holderObject, int position, View view, ViewGroup parent, int vType) {
        ViewHolder holder = (ViewHolder) holderObject;
        final ServiceModel.ServiceItemModel item = (ServiceModel.ServiceItemModel) getItem(position);
        holder.titleView.setText(item.getAppServerCnName());
        holder.iconView.setImageURI(item.getImgUrl());
        // noImg is true only when the item has no tag image, which lets a tag image suppress the
        // badge.
        updateUnreadBadge(holder.dropView, item.getUnReadCount(), item.getUnReadType(), TextUtils.isEmpty(item.getSubImgUrl()));
        if (!TextUtils.isEmpty(item.getSubImgUrl())) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setImageURI(item.getSubImgUrl());
        } else {
            // INVISIBLE rather than GONE keeps the tag's space in the layout.
            holder.tagView.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on each bind because row views are reused; it captures this
        // position's item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截子账号
                if (AccountUtils.getInstance().isSubAccount()) {
                    if ("shopOperation".equals(item.getAppServerEnName())) {
                        ToastUtil.showToast("请使用主账号查看");
                        return;
                    } else if ("goodsCheck".equals(item.getAppServerEnName())) {
                        ToastUtil.showToast("请使用主账号查看");
                        return;
                    } else if ("newGoodsCheck".equals(item.getAppServerEnName())) {
                        ToastUtil.showToast("请使用主账号查看");
                        return;
                    }
                }
                Map<String, String> map = new HashMap<>();
                map.put("name", item.getAppServerCnName());
                TrackingApi.trackClickOnPageWithValues(context, "home", "service", map);
                ClickConfig config = new ClickConfig();
                config.setTitle(item.getAppServerCnName());
                // The entry's Chinese name becomes the title of the opened page.
                ClickUtils.openPathWithConfig(context, item.getOpenModel(), config);
            }
        });

    }

    /**
     * Sets the badge's style and visibility from the unread type and count.
     */
    public final void updateUnreadBadge(TextView view, int count, int type, boolean noImg) {
        // type 0: 无角标，1: 小红点，其它: 数字角标
        if (type == 0) {
            view.setVisibility(View.GONE);
        } else {
            if (type == 1) {
                view.setTextSize(1);
                view.setText(null);
            } else {
                view.setTextSize(10);
                // Numeric badges are capped, e.g. count 150 shows "99+" and count 42 shows "42".
                if (count >= 100) {
                    view.setText("99+");
                } else {
                    view.setText(String.valueOf(count));
                }
            }
            //右上角有图标时，角标隐藏
            if (count > 0 && noImg) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class ViewHolder {
        public TextView titleView, dropView;
        public AImageView iconView, tagView;

        public ViewHolder(View view) {
            titleView = view.findViewById(com.necer.R.id.title);
            dropView = view.findViewById(R.id.dropView);
            iconView = view.findViewById(com.baidu.hybrid.R.id.img);
            tagView = view.findViewById(R.id.newTagView);
        }
    }
}
