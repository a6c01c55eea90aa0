/*
 * Adapter for the right-hand column of the two-level filter; it lists row childNames[parentIndex],
 * the names of one feature's children. A row is checked only when pos equals mSelectChile and
 * parentIndex equals mSelectParent, so a check made under one parent is not shown under another.
 * TwoLevelListViewManager creates a new instance on each parent tap and sets both selection
 * fields. After a child tap it calls notifyDataSetChanged, because the setters do not redraw.
 */
package com.baidu.topsaler.customui.twolevelfilter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.commonkit.app.ResourcesManager;
import com.baidu.topsaler.customui.R;

public class ChildFilterAdapter extends BaseAdapter {
	Context context;
	/**
	 * Jagged array indexed [feature][child]; a row is null when that feature had no children list
	 * or an empty one.
	 */
	String[][] childNames;
	LayoutInflater inflater;
	/**
	 * Selects which row of childNames this adapter lists.
	 */
	public int parentIndex;
	public ChildFilterAdapter(Context context, String[][] childNames,
			int parentIndex) {
		this.context = context;
		this.childNames = childNames;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.parentIndex = parentIndex;
	}

	@Override
	public int getCount() {
        // A null row gives an empty column instead of a NullPointerException on length.
        if (childNames[parentIndex] == null) {
            return 0;
        }
		return childNames[parentIndex].length;
	}

	@Override
	public Object getItem(int pos) {
		return childNames[parentIndex][pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.child_item_filter_layout,
					null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.childTextView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
        // Text is set only for an index inside childNames.
        if (parentIndex>=0) {
            if (parentIndex < childNames.length && pos >= 0 && pos < childNames[parentIndex].length) {
                holder.textView.setText(childNames[parentIndex][pos]);
            }
        }

        holder.textView.setTextColor(Color.BLACK);

		// Example: after child 3 under parent 2 is tapped, mSelectParent=2 and mSelectChile=3. An
		// adapter with parentIndex 1 checks no row, and one with parentIndex 2 checks row 3.
		if (pos == mSelectChile && parentIndex == mSelectParent) {
			holder.textView.setTypeface(null, Typeface.BOLD);
			Drawable checkedDrawable=context.getResources().getDrawable(R.drawable.drop_down_checked);
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedDrawable, null);
			// Colors are looked up by resource name through ResourcesManager, not by R.color id as
			// in CheckedDropDownAdapter.
			holder.textView.setTextColor(ResourcesManager.getColorByName("drop_down_selected"));
		} else {
			holder.textView.setTypeface(null, Typeface.NORMAL);
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			holder.textView.setTextColor(ResourcesManager.getColorByName("drop_down_unselected"));
		}

		return convertView;
	}

	/**
	 * Both start at 0. TwoLevelListViewManager sets mSelectChile to -1 on each new adapter, so no
	 * row is checked until a child is tapped.
	 */
	private int mSelectParent, mSelectChile;

	/**
	 * Only stores the value; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setSelectedParent(int position) {
		mSelectParent = position;
	}

	public void setSelectedChild(int position) {
		mSelectChile = position;
	}

	public static class ViewHolder {
		public TextView textView;
	}

}
