/*
 * Fills each row of a map place-search result list from a MapResultItem. The base adapter inflates
 * item_map_search_list and asks createViewHolder for a ViewHolder that caches the row's name,
 * detail and check views. bindView then writes the place name, its address or a city-plus-area
 * fallback, and the checked state into those views.
 */
package com.baidu.newbridge.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.map.model.MapResultItem;

import java.util.List;

/**
 * 搜索结果适配器
 */
public class MapResuliListAdapter extends BridgeBaseAdapter<MapResultItem> {


    public MapResuliListAdapter(Context context, List<MapResultItem> list) {
        super(context, list);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_map_search_list;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object viewHolder, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder myViewHolder = (ViewHolder) viewHolder;
        final MapResultItem resultItem = (MapResultItem) getItem(position);
        // A checked item disables the check image and an unchecked one enables it, so the image's
        // look follows the inverse of isCheck.
        ViewHolder.getCheckView(myViewHolder).setEnabled(!resultItem.isCheck());
        // Both texts are cleared here so a recycled row never keeps the previous item's name or
        // address.
        if (resultItem.getInfo() == null) {
            ViewHolder.getDetailView(myViewHolder).setText("");
            ViewHolder.getNameView(myViewHolder).setText("");
        } else {
            if (!TextUtils.isEmpty(resultItem.getInfo().getAddress())) {
                ViewHolder.getDetailView(myViewHolder).setText(resultItem.getInfo().getAddress());
            } else {
                // With no address, city and area are joined with no separator, so city "X" and
                // area "Y" show as "XY".
                ViewHolder.getDetailView(myViewHolder).setText(resultItem.getInfo().getCity() + resultItem.getInfo().getArea());
            }
            ViewHolder.getNameView(myViewHolder).setText(resultItem.getInfo().getName());
        }
    }

    /**
     * Looks up the three row views once per inflated row, so bindView can reuse them without
     * calling findViewById again.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView detailView;
        public ImageView checkView;

        public ViewHolder(View view) {
            nameView = view.findViewById(com.baidu.swan.facade.R.id.name);
            detailView = view.findViewById(R.id.detail);
            checkView = view.findViewById(com.baidu.hybrid.R.id.check);
        }

        public static ImageView getCheckView(ViewHolder viewHolder) {
            return viewHolder.checkView;
        }

        public static TextView getDetailView(ViewHolder viewHolder) {
            return viewHolder.detailView;
        }

        public static TextView getNameView(ViewHolder viewHolder) {
            return viewHolder.nameView;
        }

    }
}
