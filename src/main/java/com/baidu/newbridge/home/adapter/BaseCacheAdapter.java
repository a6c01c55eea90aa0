package com.baidu.newbridge.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one inflated view per view type and position for the adapter's lifetime. convertView is
 * never reused, so memory grows with the number of distinct positions shown.
 */
public abstract class BaseCacheAdapter<T> extends BridgeBaseAdapter<T> {

    public Map<String, View> viewCache = new HashMap<>();

    public BaseCacheAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        Object holder;
        int viewType = getItemViewType(position);
        // Views are cached per view type and position instead of being recycled
        if ((view = viewCache.get(cacheKey(viewType, position))) == null) {
            view = inflateView(getItemLayout(position, viewType));
            view = decorateView(view, position, viewType);
            holder = createViewHolder(position, view, parent, viewType);
            view.setTag(holder);
            viewCache.put(cacheKey(viewType, position), view);
        } else {
            holder = view.getTag();
        }
        // This runs on cache hits too, so bindView must set every field it touches rather than
        // rely on fresh views.
        bindView(holder, position, view, parent, viewType);
        return view;
    }

    /**
     * View type 1 at position 3 gives "1_3".
     */
    public String cacheKey(int viewType, int index) {
        return viewType + "_" + index;
    }
}
