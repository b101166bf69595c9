/*
 * Turns a string array into ListView rows, one per element, inflating adapter_vselect and setting
 * its itemTitle text; getItem returns the element and getItemId returns the position unchanged.
 */
package com.lanlanix.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;

public class VSelectEducationLevelAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private String[] items;

	public VSelectEducationLevelAdapter(Context context, String[] items) {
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
	 * When a recycled row is passed it is kept and only its text is overwritten, so an old row
	 * never shows a stale value.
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
