/*
 * Abstract base for list adapters with a public item list and a notify listener; subclasses build,
 * bind and handle clicks for each position and item.
 */
package com.baidu.crm.customui.auto;

import android.view.View;

import java.util.List;

public abstract class BaseAutoAdapter<T> {
    public List<T> items;

    public OnAutoNotifyListener notifyListener;

    /**
     * Returns the live field, not a copy, so it is null until items is assigned.
     */
    public List<T> getDataList() {
        return items;
    }

    public abstract View createView(int position, T item);

    public abstract void bindView(int position, View view, T item);

    public abstract void onItemClick(int position, T item);

    public void setNotifyListener(OnAutoNotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }

}
