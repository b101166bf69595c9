/*
 * Lists user cards for picking members to remove, each with a check box. Check state lives in a
 * static map from list position to Boolean. The constructor fills it with false for every index,
 * getView reads it, and outside code reaches it through the static getter and setter. Because the
 * map is static, building a new adapter replaces the state that every earlier instance reads.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserCard;
import com.lanlanix.widget.UserCardLayout;

import java.util.HashMap;
import java.util.List;

public class DeleteCoterieMemberListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<UserCard> userCards;
    /**
     * Shared by all instances and keyed by position, so it needs an entry for every position
     * getView may be asked for.
     */
    private static HashMap<Integer,Boolean> isSelected;

    public DeleteCoterieMemberListAdapter(Context context, List<UserCard> userCards) {
        this.mContext = context;
        this.userCards = userCards;
        this.mInflater = LayoutInflater.from(mContext);
        isSelected = new HashMap<>();
        initSelected();

    }

    private void initSelected() {
        for (int i = 0; i < userCards.size(); i++) {
            getIsSelected().put(i, false);
        }

    }


    @Override
    public int getCount() {
        return userCards.size();
    }

    @Override
    public Object getItem(int position) {
        return userCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_delete_coterie_member, null);
            holder = new ViewHolder();
            holder.userCardLayout = (UserCardLayout) view.findViewById(R.id.ucl_usercardlayout);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_check);
            view.setTag(holder);
        }

        // Both the fresh and the recycled path read the holder back from the tag, so they share
        // the same binding steps below.
        holder = (ViewHolder) view.getTag();
        holder.userCardLayout.setContext(mContext);
        holder.userCardLayout.setUser(userCards.get(position));
        // The Boolean from the map is unboxed here. A position with no entry throws, for example a
        // card added to the list after construction or a map swapped in through setIsSelected that
        // lacks keys.
        holder.checkBox.setChecked(isSelected.get(position));
        return view;
    }

    public static class ViewHolder {
        public UserCardLayout userCardLayout;
        public CheckBox checkBox;
    }


    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        DeleteCoterieMemberListAdapter.isSelected = isSelected;
    }


}
