/*
 * Lists tags, one row each, showing the tag name and its member count in parentheses. A null list
 * is replaced by an empty one, so the list then has no rows instead of throwing.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.addressbook.entity.TagDetail;
import com.lanlanix.dhome.R;

import java.util.ArrayList;
import java.util.List;

public class AddressBookLableAdapter extends BaseAdapter {
	
	private List<TagDetail> tags;
	private Context context;  
	
	public AddressBookLableAdapter(Context context, List<TagDetail> tags){
		this.context=context;
		if(tags!=null){
			this.tags=tags;
		}else{
			this.tags=new ArrayList<TagDetail>();
		}
	}
	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder holder = null;
        if (convertView == null) {
        	holder = new LabelViewHolder();
        	convertView = View.inflate(context, R.layout.item_lable_item, null);
        	holder.nameView=(TextView) convertView.findViewById(R.id.tv_lable_name);
        	holder.numView=(TextView) convertView.findViewById(R.id.tv_lable_num);
        	convertView.setTag(holder);
        } else {
        	holder = (LabelViewHolder) convertView.getTag();
        }
        TagDetail tag = tags.get(position);
        // String concatenation turns a null tag name into the text "null" instead of throwing.
        holder.nameView.setText(""+tag.getTagName());
        // A member count of 5 is shown as "(5)".
        holder.numView.setText("("+tag.getMemberNum()+")");

        return convertView;
	}
	
	/**
	 * Caches the two text views found when a row is first inflated.
	 */
	class LabelViewHolder {
		TextView nameView;
		TextView numView;
	}

}
