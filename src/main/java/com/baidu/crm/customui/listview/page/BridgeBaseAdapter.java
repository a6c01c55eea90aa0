/*
 * Backs a ListView with a mutable list of items, leaving the row layout, holder creation and
 * binding to subclasses. Every list change goes through notifyDataSetChanged, which also passes
 * the current list to the optional listener. getView inflates and decorates a row only when no
 * recycled view is given, stores the holder in the view's tag, then binds the row and calls the
 * listener's bind hook.
 */
package com.baidu.crm.customui.listview.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.crm.customui.R;

import java.util.List;

public abstract class BridgeBaseAdapter<T> extends BaseAdapter {
    public OnListAdapterListener listener;
    public Context context;
    public LayoutInflater inflater;
    public List<T> items;

    /**
     * Keeps the caller's list object itself, so the append, insert, clear and remove methods
     * change that same list.
     */
    public BridgeBaseAdapter(Context context, List<T> list) {
        this.items = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void appendData(List<T> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only positions below the current size insert anything; with 3 items, position 3 or more is
     * ignored without notifying, so adding at the end needs appendData.
     */
    public void insertData(List<T> list, int position) {
        if (position < items.size()) {
            this.items.addAll(position, list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Notifies only when remove reports a change; deleteItem below notifies even when nothing was
     * removed.
     */
    public void removeItem(T t) {
        if (items != null) {
            if (items.remove(t)) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem would still dereference it.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object obj;
        int type = getItemViewType(position);
        // A new row is inflated, then decorated, then given its holder, so the holder is built
        // from the decorated view; a recycled row reuses the holder stored under tag_list_view.
        if (convertView == null) {
            convertView = inflateView(getItemLayout(position, type));
            convertView = decorateView(convertView, position, type);
            obj = createViewHolder(position, convertView, parent, type);
            convertView.setTag(R.id.tag_list_view,obj);
        } else{
            obj = convertView.getTag(R.id.tag_list_view);
        }
        // Binding runs for both new and recycled rows, before the listener hook.
        bindView(obj,position,convertView,parent,type);
        if(listener!=null){
            listener.onBindView(obj,convertView,position);
        }
        return convertView;
    }

    public List<T> getDataList() {
        return items;
    }

    /**
     * By default returns the inflated view unchanged; an override may return a different root,
     * which then becomes the row.
     */
    public View decorateView(View view,int position,int type){
        return view;
    }

    public abstract int getItemLayout(int position,int viewType);

    public abstract Object createViewHolder(int position, View holderView, ViewGroup parent, int viewType);

    public abstract void bindView(Object holder, int position, View view,ViewGroup container,int viewType);

    public View inflateView(int layoutRes) {
        return inflateView(layoutRes, null);
    }

    public View inflateView(int layoutRes, ViewGroup root) {
        return inflateView(layoutRes, root, false);
    }

    public View inflateView(int layoutRes, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(layoutRes, root, attachToRoot);
    }

    public void deleteItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * The listener receives the list as it is after each change, including after setItems swaps in
     * a new list.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged(items);
        }
    }

    public void setItems(List<T> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public void setOnListAdapterListener(final OnListAdapterListener listener) {
        this.listener = listener;
    }
}
