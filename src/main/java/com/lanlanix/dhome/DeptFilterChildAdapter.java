/*
 * List adapter that shows the sub-department name of each TDEPARTMENT in the given list, reusing
 * row views through a ViewHolder kept in the view's tag.
 */
package com.lanlanix.dhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dbDao.TDEPARTMENT;

import java.util.List;

/**
 * 科室选择的子科室列表
 */
class DeptFilterChildAdapter extends BaseAdapter {
	private Context context;
	private List<TDEPARTMENT> items;
	private LayoutInflater inflater;

	public DeptFilterChildAdapter(Context _context, List<TDEPARTMENT> items) {
		this.context = _context;
		this.items = items;
		inflater = LayoutInflater.from(_context);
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
		// The id is just the row index, so it changes if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// in the tag saves another findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_filter_list_child, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_item_filter_list_child);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every call, because a recycled row would otherwise still show the
		// name of the item it held before.
		viewHolder.textView.setText(items.get(position).getSub_dept_name());
		return convertView;
	}

	public class ViewHolder {
		private TextView textView;
	}
}
