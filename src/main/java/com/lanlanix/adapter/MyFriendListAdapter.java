/*
 * Shows a list of FriendList entries, each row being one UserCardLayout bound to that friend's
 * UserCard. Rows are recycled through a FriendViewHolder tag. On every bind the card gets its
 * context, then its user, then closeClick(), so recycled rows are rebound fully.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.FriendList;
import com.lanlanix.entity.UserCard;
import com.lanlanix.widget.UserCardLayout;

import java.util.List;

public class MyFriendListAdapter extends BaseAdapter {

	private Context context;
	private List<FriendList> friends;
	private LayoutInflater inflater;

	public MyFriendListAdapter(Context context, List<FriendList> friends) {
		this.context = context;
		this.friends = friends;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder viewHolder;
		// Only the card view is looked up; the holder keeps it for recycled rows.
		if (convertView == null) {
			viewHolder = new FriendViewHolder();
			convertView = inflater.inflate(R.layout.item_list_myfriend, null);
			viewHolder.userCardLayout = (UserCardLayout) convertView.findViewById(R.id.myfriend_usercard);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FriendViewHolder) convertView.getTag();
		}
		// Context is set on every bind, before setUser, since recycled rows reach this point too.
		viewHolder.userCardLayout.setContext(context);
		final UserCard userCard = friends.get(position).getUserCard();
		viewHolder.userCardLayout.setUser(userCard);
		// Called after setUser on each bind, including for recycled rows.
		viewHolder.userCardLayout.closeClick();
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	class FriendViewHolder {
		private UserCardLayout userCardLayout;
	}

}
