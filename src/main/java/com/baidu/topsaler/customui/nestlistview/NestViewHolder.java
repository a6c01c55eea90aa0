/*
 * Holds one row's inflated view with its Context; both nest lists cache one holder per data index
 * and re-attach its view when its parent is null.
 */
package com.baidu.topsaler.customui.nestlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class NestViewHolder {

    private Context context;
    private View itemView;
    private SparseArray<View> views;

    public NestViewHolder(Context context, View itemView) {
        this.context = context;
        views = new SparseArray<>();
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

}
