/*
 * Feeds a string array to a ListView as one row per element, each row built from the
 * adapter_vselect layout with its itemTitle text set to that element; item ids are simply the
 * positions.
 */
package com.lanlanix.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;

public class VSelectDepartmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private String[] items;

	public VSelectDepartmentAdapter(Context context, String[] items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row is reused and only its title text is reset, so every row's text is always
	 * replaced for the new position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_vselect, null);
		}
		TextView tv_item = (TextView) convertView.findViewById(R.id.itemTitle);
		tv_item.setText(items[position]);
		return convertView;
	}
}
