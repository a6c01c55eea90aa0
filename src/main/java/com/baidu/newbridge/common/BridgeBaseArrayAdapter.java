/*
 * Turns a list into rows by inflating each row from a subclass-chosen layout, keeping a
 * subclass-built holder in the row view's tag, and letting the subclass bind data into it.
 */
package com.baidu.newbridge.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BridgeBaseArrayAdapter<T> extends ArrayAdapter<T> {
    /**
     * Holds the same list passed to super; getCount and getItem read it directly.
     */
    public List<T> items;
    public Context context;
    public LayoutInflater inflater;

    public BridgeBaseArrayAdapter(Context context, List<T> objects) {
        // The 0 layout id is never used by getView here, which inflates from getItemLayoutId
        // instead.
        super(context, 0, objects);
        this.items = objects;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public abstract Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType);

    public abstract void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewTyep);

    public abstract int getItemLayoutId(int position, int visit);

    public View inflateItem(int resource) {
        // A null root inflates the row without parent layout params.
        return inflateItemInGroup(resource, null);
    }

    public View inflateItemView(int resource, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    public View inflateItemInGroup(int resource, ViewGroup root) {
        return inflateItemView(resource, root, false);
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public T getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Object holder;
        // Read once and passed to layout choice, holder creation and binding alike.
        final int viewType = getItemViewType(position);
        if (view == null) {
            view = inflateItem(getItemLayoutId(position, viewType));
            holder = createViewHolder(position, view, parent, viewType);
            view.setTag(holder);
        } else {
            // Recycled views reuse the holder made for their view type, so createViewHolder must
            // match that layout.
            holder = view.getTag();
        }
        // Runs for new and recycled rows alike, so bindView must reset every field it sets.
        bindView(holder, position, view, parent, viewType);
        return view;
    }

}
