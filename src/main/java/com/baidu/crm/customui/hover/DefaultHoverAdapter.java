/*
 * Adapter that merges several BridgeBaseAdapters into one list. Each HoverItemModel is either a
 * title row or a content row. A title row is a FrameLayout slot that holds the header view. A
 * content row is passed to its own adapter at its own position, with that adapter's own type.
 * Titles always use view type 0. Content rows get ids from 1 up, one for each pair of wrapped
 * adapter and inner type, so rows from different adapters never share recycled views. The owner
 * must set a view type count above the largest id handed out.
 */
package com.baidu.crm.customui.hover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultHoverAdapter extends BridgeBaseAdapter<HoverItemModel> {

    /**
     * Returned unchanged to the list. HoverPageListView sets it to the wrapped adapters' type
     * counts plus one. For example, adapters with 1 and 2 types give 4, which covers ids 0 to 3.
     */
    private int viewTypeCount = 2;
    /**
     * Last id handed out. Ids start at 1 because 0 is reserved for titles. Entries in typeIdMap
     * are never removed, so an adapter keeps its ids across rebuilds.
     */
    private int typeIdCounter = 0;
    private Map<String, Integer> typeIdMap = new HashMap<String, Integer>();

    public DefaultHoverAdapter(Context context, List<HoverItemModel> list) {
        super(context, list);
    }

    @Override
    public void bindView(Object viewHolder, int position, View item, ViewGroup parent, int viewType) {
        HoverItemModel model = getItem(position);
        AdapterData data = model.getData();
        item.setTag(R.id.tag_list_data, data);

        if (viewType == 0) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Clears whatever title a recycled slot held before this one is placed.
            ViewHolder.getTitleLayout(holder).removeAllViews();
            View v = data.getView();
            // A view that still has a parent, for example one pinned in the sticky overlay, is
            // left where it is. The slot is still sized below, so the list keeps its place.
            if (v.getParent() == null) {
                ViewHolder.getTitleLayout(holder).addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, data.getHeight()));
            }
            // Two-way link. updateStickyHeaders finds the slot through the view, and it checks
            // that the slot still points back at the view before returning the view there.
            v.setTag(R.id.hover_list, ViewHolder.getTitleLayout(holder));
            ViewHolder.getTitleLayout(holder).setTag(R.id.hover_list, v);
            // Fixes the slot to the measured title height even when the view itself sits
            // elsewhere.
            if (ViewHolder.getTitleLayout(holder).getLayoutParams() != null) {
                ViewHolder.getTitleLayout(holder).getLayoutParams().height = data.getHeight();
            } else {
                ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, data.getHeight());
                ViewHolder.getTitleLayout(holder).setLayoutParams(p);
            }
        } else {
            // Content rows are handed to the wrapped adapter at the row's inner position with that
            // adapter's own view type, not this adapter's id.
            int innerViewType = data.getAdapter().getItemViewType(data.getPosition());
            model.getData().getAdapter().bindView(viewHolder, data.getPosition(), item, parent, innerViewType);
        }
    }

    @Override
    public Object createViewHolder(int position, View item, ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ViewHolder(item);
        }
        HoverItemModel model = getItem(position);

        int innerViewType = model.getData().getAdapter().getItemViewType(model.getData().getPosition());
        return model.getData().getAdapter().createViewHolder(model.getData().getPosition(), item, parent, innerViewType);
    }

    @Override
    public int getItemViewType(int position) {
        HoverItemModel model = getItem(position);
        // Title rows share type 0 whichever header they belong to; their content is the view
        // attached in bindView.
        if (model.isTitle()) {
            return 0;
        }
        return getItemTypeId(position);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        if (viewType == 0) {
            return R.layout.item_hover_title_layout;
        }
        HoverItemModel model = getItem(position);
        int innerViewType = model.getData().getAdapter().getItemViewType(model.getData().getPosition());
        return model.getData().getAdapter().getItemLayout(model.getData().getPosition(), innerViewType);
    }

    // Maps a wrapped adapter's own view type to a stable view type id of this adapter
    private int getItemTypeId(int position) {
        HoverItemModel model = getItem(position);
        AdapterData data = model.getData();
        BaseAdapter adapter = data.getAdapter();
        int innerViewType = adapter.getItemViewType(data.getPosition());
        // The key uses the adapter's toString. For example, the first lookups of adapter A types 0
        // and 1, then adapter B type 0, yield ids 1, 2 and 3.
        Integer id = typeIdMap.get(adapter.toString() + ":" + innerViewType);
        if (id != null) {
            return id;
        } else {
            ++typeIdCounter;
            typeIdMap.put(adapter.toString() + ":" + innerViewType, typeIdCounter);
            return typeIdCounter;
        }
    }

    public void setViewTypeCount(int viewTypeCount) {
        this.viewTypeCount = viewTypeCount;
    }

    private static class ViewHolder {
        private FrameLayout titleLayout;

        private ViewHolder(View item) {
            titleLayout = item.findViewById(R.id.title_layout);
        }

        private static FrameLayout getTitleLayout(ViewHolder viewHolder) {
            return viewHolder.titleLayout;
        }
    }
}
