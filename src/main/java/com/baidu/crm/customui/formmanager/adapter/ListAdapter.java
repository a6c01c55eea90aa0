/*
 * Shows a list of strings by inflating R.layout.list_item for each row, writing the item into
 * tv_content and tagging the row view with the same string.
 */
package com.baidu.crm.customui.formmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.crm.customui.R;

import java.util.List;

public class ListAdapter extends ArrayAdapter<String> {

	public Context context;
	public List<String> items;

	public TextView contentView;

	public ListAdapter(Context context, List<String> objects) {

		super(context, android.R.layout.activity_list_item, objects);
		this.context = context;
		this.items = objects;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so the layout given
		// to super is never what getView shows.
		View view = View.inflate(context, R.layout.list_item, null);

		contentView = (TextView) view.findViewById(R.id.tv_content);
		String name = items.get(position);

		contentView.setText(name);

		view.setTag(name);

		return view;
	}

}
