/*
 * Builds one page of an emotion grid: each string in the list becomes an ImageView whose drawable
 * comes from EmotionUtils.getEmotionResId, and one extra trailing cell shows the delete drawable.
 * Every cell is a square of the size passed to the constructor, with equal padding on all sides.
 */
package com.baidu.newbridge.communication.emotion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.communication.emotion.utils.EmotionUtils;

import java.util.List;

/**
 * Grid of emotion icons; the last cell is the delete button.
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    public Context context;
    public List<String> items;
    /**
     * Side length in pixels of each square cell, used for the layout params and the padding in
     * getView.
     */
    public int itemSize;

    public EmotionGridViewAdapter(Context context, List<String> items, int emotionSize) {
        this.context = context;
        this.items = items;
        this.itemSize = emotionSize;
    }


    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // One more than the list so the delete button takes the final position; an empty list
        // still gives a single delete cell.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
        // The last position has no list entry, so it is handled before items.get would be reached.
        if (position == getCount() - 1) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            // Padding is a third of what remains after subtracting dip2px(context, 20); for
            // example, itemSize 120 with dip2px returning 60 gives (120 - 60) / 3 = 20 on each
            // side.
            int padding = (itemSize - ScreenUtil.dip2px(context, 20)) / 3;
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setImageResource(R.drawable.emoji_btn_delete);
            return imageView;
        }
        String str = items.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        int padding = (itemSize - ScreenUtil.dip2px(context, 20)) / 3;
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(EmotionUtils.getEmotionResId(str));
        return imageView;
    }

}
