/*
 * Adapter for the left-hand column of the two-level filter, with one row per entry in names. The
 * row at selectedPosition is bold, in the selected color, on a transparent background; other rows
 * are normal weight on opaque light grey. TwoLevelListViewManager's parent click sets the position
 * and then calls notifyDataSetInvalidated, because setSelectedPosition does not refresh on its
 * own.
 */
package com.baidu.topsaler.customui.twolevelfilter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonkit.app.ResourcesManager;
import com.baidu.topsaler.customui.R;

public class ParentFilterAdapter extends BaseAdapter {
	LayoutInflater inflater;
	String[] names;
	/**
	 * Starts at 0, so the first feature is highlighted before any tap.
	 */
	private int selectedPosition;

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int pos) {

		return pos;
	}

	@Override
	public long getItemId(int pos) {

		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.parent_item_filter_layout, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.parentTextView);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set typeface, color and background, so a recycled row does not keep a
		// highlight from the row it showed before.
		if (selectedPosition == pos) {
			holder.textView.setTypeface(null, Typeface.BOLD);
			holder.textView.setTextColor(ResourcesManager.getColorByName("drop_down_selected"));
			// Zero alpha makes the selected row's background fully transparent.
			holder.rootLayout.setBackgroundColor(0x00000000);
		} else {
			holder.textView.setTypeface(null, Typeface.NORMAL);
			holder.textView.setTextColor(ResourcesManager.getColorByName("drop_down_unselected"));
			holder.rootLayout.setBackgroundColor(0xfff5f5f5);
		}
		holder.textView.setText(names[pos]);
		return convertView;
	}

	/**
	 * No redraw here; the caller refreshes the list.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public static class ViewHolder {
		public TextView textView;
		public LinearLayout rootLayout;
	}

}
