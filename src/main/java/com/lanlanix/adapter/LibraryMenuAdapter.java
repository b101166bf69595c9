/*
 * Shows LibraryGuideActivity.MenuItem entries as tiles made of an icon, a label and a background
 * colour. getView inflates a row only when no recycled view is offered, keeps its three views in a
 * MenuViewHolder tag, and on every bind reloads all three from the item at that position. The id
 * of each row is its position.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlanix.dhome.R;
import com.lanlanix.library.LibraryGuideActivity;

import java.util.List;

public class LibraryMenuAdapter extends BaseAdapter {
    private List<LibraryGuideActivity.MenuItem> menuItems;
    private Context context;
    private LayoutInflater inflater;

    public LibraryMenuAdapter(Context context, List<LibraryGuideActivity.MenuItem> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        // A new row caches its views in the holder; a recycled row reads the holder back from its
        // tag instead of searching the layout again.
        if(convertView == null) {
            holder = new MenuViewHolder();
            convertView = inflater.inflate(R.layout.item_library_menu, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_library);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_library);
            holder.menuLayout = (RelativeLayout) convertView.findViewById(R.id.rly_menu);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // Glide loads the icon from the item's URL with its default animation turned off; loading
        // into a recycled ImageView replaces any request still pending from that row's earlier
        // item.
        Glide.with(context).load(menuItems.get(position).getItemUrl())
                .dontAnimate().into(holder.iconView);
        holder.labelView.setText( menuItems.get(position).getItemName());
        // The value goes straight to setBackgroundColor, so it must be a packed ARGB colour int,
        // not a colour resource id.
        holder.menuLayout.setBackgroundColor(menuItems.get(position).getItemBgColor());
        return convertView;
    }

    class MenuViewHolder {
        private ImageView iconView;
        private TextView labelView;
        private RelativeLayout menuLayout;
    }
}
