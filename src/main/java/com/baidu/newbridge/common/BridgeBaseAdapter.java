package com.baidu.newbridge.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base list adapter that builds each row through a view-holder pattern. getView inflates a row
 * only when no recycled view is offered, then lets initView adjust it, creates a holder and stores
 * it as the view's tag. Every call then rebinds the holder. Subclasses supply the layout, holder
 * and binding for each view type.
 */
public abstract class BridgeBaseAdapter<T> extends BaseAdapter {
    protected List<T> items;

    protected Context context;
    protected LayoutInflater inflater;

    public BridgeBaseAdapter(Context ctx, List<T> items) {
        this.items = items;
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * Returns the held list itself. Outside changes to it need notifyDataSetChanged to reach the
     * view.
     */
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem has no such guard, so position must stay below
        // getCount.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Called only when a new row is inflated, never for recycled views.
     */
    public abstract int getLayoutRes(int postion, int type);

    public abstract Object createViewHolder(int position, View convertView,
                                            ViewGroup parent, int type);

    public abstract void bindViewHolder(Object holder, int position,
                                        View convertView, ViewGroup parent, int type);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        View view = convertView;
        // The type drives both creation and binding. A subclass returning several types must also
        // override getViewTypeCount so recycled views arrive with a matching layout.
        int type = getItemViewType(position);

        if (view == null) {
            view = inflateLayoutDetached(getLayoutRes(position, type));
            view = initView(view, position, type);
            holder = createViewHolder(position, view, parent, type);
            view.setTag(holder);
        } else {
            // A recycled view keeps the holder created for it on first inflation, so no lookup is
            // repeated.
            holder = view.getTag();
        }

        bindViewHolder(holder, position, view, parent, type);
        return view;
    }

    /**
     * With a null parent the inflater ignores the root's layout_* attributes. The ListView assigns
     * its own layout params when it adds the row.
     */
    protected View inflateLayoutDetached(int fLayout) {
        return inflateLayoutInGroup(fLayout, null);
    }

    protected View inflateLayoutInGroup(int fLayout, ViewGroup parent) {
        return inflateLayout(fLayout, parent, false);
    }

    protected View inflateLayout(int fLayout, ViewGroup parent,
                                 boolean attachToRoot) {
        return inflater.inflate(fLayout, parent, attachToRoot);
    }

    public View initView(View view, int position, int type) {
        return view;
    }
}
