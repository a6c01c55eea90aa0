/*
 * Base adapter for both nest lists: it holds the item list and row layout id, and bindView looks
 * up the item by position and passes it to the subclass's bindItem.
 */
package com.baidu.topsaler.customui.nestlistview;

import java.util.List;

/**
 * 复写的adapter;
 *
 * ListView嵌套ScrollView的adapter 不支持判断子类型
 */
public abstract class NestListViewAdapter<T> {

    private List<T> data;
    private int layoutId;


    public NestListViewAdapter() {
    }

    //绑定数据
    public void bindView(int position, NestViewHolder viewHolder) {
        // data.get throws for an out-of-range position; the lists only call this for 0 up to data
        // size minus 1.
        bindItem(position, data.get(position), viewHolder);
    }

    public abstract void bindItem(int position, T t, NestViewHolder viewHolder);

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getData() {
        return data;
    }
}
