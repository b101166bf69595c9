/*
 * Shows a list of strings as auto-complete rows, parsing each string as HTML with MxgsaTagHandler
 * handling non-standard tags. getView reuses recycled rows through a ViewHolder stored in the
 * row's tag.
 */
package com.lanlanix.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter {

	private String logTag = getClass().getCanonicalName();
	private Context context;
	private List<String> items;
	private LayoutInflater inflater;

	public AutoCompleteAdapter(Context context, List<String> items) {
		this.context = context;
		// The list is kept by reference, so the owner's later changes show after
		// notifyDataSetChanged.
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position itself serves as the id, so ids are not stable when the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_auto_complete, null);
			holder = new ViewHolder();
			holder.textView = (TextView) view.findViewById(R.id.tv_text);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Every call rebinds the text, because a recycled row still shows the previous item's
		// text.
		holder.textView.setText(Html.fromHtml(items.get(i), null, new MxgsaTagHandler(context)));

		return view;
	}

	class ViewHolder {
		private TextView textView;

		private ViewHolder() {
		}
	}
}
