/*
 * Adapts a fixed list of strings to list rows, giving the one row at the position chosen at
 * construction a white background and every other row base_bg. The two view types keep the
 * highlighted row's view separate from the others when views are recycled, and getView reuses
 * cached holders.
 */
package com.lanlanix.dhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class DeptFilterGuideAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private LayoutInflater inflater ;
	private int selectedPosition;
	
	public DeptFilterGuideAdapter(Context _context, List<String>  items, int _selectedPosition){
		this.context=_context;
		this.items=items;
		inflater = LayoutInflater.from(_context);
		this.selectedPosition = _selectedPosition;
	}

	/**
	 * Two types let the list recycle selected and unselected rows separately; getItemViewType must
	 * stay within 0 and 1.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		if (position == selectedPosition) {
			return 1;
		} else {
			return 0;
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		
		ViewHolder viewHolder;
		// New rows are inflated without a parent, and the TextView is cached in the tag so
		// recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_dept_filter_guide, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_item_deptfilter_guide);
						
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The background is set on every bind, so a recycled view never keeps the color from its
		// previous position.
		if (type == 0) {
			viewHolder.textView.setBackgroundColor(context.getResources().getColor(R.color.base_bg));
		} else if (type == 1) {
			viewHolder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		
		viewHolder.textView.setText(items.get(position));
		
		return convertView;
	}
	
	public class ViewHolder {
		private TextView textView;
	}
}
