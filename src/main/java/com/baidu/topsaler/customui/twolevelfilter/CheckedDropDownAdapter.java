/*
 * Single-choice drop-down adapter: each row shows one string from items, and the row at
 * selectedPosition is drawn bold, in the selected color, with a check drawable on the right.
 * FilterManager's CategoryItemClickListener calls setSelectedPosition on a tap, and the resulting
 * notifyDataSetChanged rebinds the visible rows through getView and updateItemView.
 */
package com.baidu.topsaler.customui.twolevelfilter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.topsaler.customui.R;

import java.util.List;

public class CheckedDropDownAdapter extends BaseAdapter {

    private List<String> items;

    /**
     * Index of the checked row; it starts at 0, so the first row shows as checked until set. With
     * -1, updateItemView sets only the text and leaves typeface, color and icon as they were.
     */
    private int selectedPosition;

    private Context context;

    public CheckedDropDownAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Triggers the redraw itself, so callers need no separate refresh.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row already carries its ViewHolder as tag, so the TextView lookup runs once
        // per inflated row.
        if (convertView != null) {
            vh = (ViewHolder)convertView.getTag();
        }
        else {
            // With a null parent, the item layout's root layout params are not resolved against
            // the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
            vh = new ViewHolder();
            vh.textView = convertView.findViewById(R.id.text);
            convertView.setTag(vh);
        }
        updateItemView(position, vh);
        return convertView;
    }

    private void updateItemView(int position, ViewHolder vh) {
        vh.textView.setText(items.get(position));
        // Both branches reset typeface, color and drawable, because a recycled view may still
        // carry the styling of the row it showed before.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                vh.textView.setTypeface(null, Typeface.BOLD);
                vh.textView.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.drop_down_checked);
                vh.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedDrawable, null);
            }
            else {
                vh.textView.setTypeface(null, Typeface.NORMAL);
                vh.textView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                vh.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    static class ViewHolder {
        TextView textView;
    }

}
