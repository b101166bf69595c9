/*
 * Turns a list of LibraryListItem into rows of item_medical_records that show each item's docName.
 * It uses the view-holder pattern: a row is inflated only when the list has none to recycle, and
 * its TextView lookup is stored in the row's tag for reuse.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.LibraryListItem;

import java.util.List;

/**
 * The child list of LibraryGuideActivity: one row per LibraryListItem showing its docName.
 */
public class LibraryGuideAdapter extends BaseAdapter {
    private List<LibraryListItem> items;
    private LayoutInflater inflater;

    public LibraryGuideAdapter(Context context, List<LibraryListItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the LibraryListItem itself, so click handlers can take any of its fields, not
        // just the name.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideViewHolder holder;
        // Only a new row is inflated and searched for its TextView; a recycled row brings its
        // holder in the tag, so every row this adapter hands out must carry a GuideViewHolder
        // there or the cast below fails.
        if (convertView == null) {
            holder = new GuideViewHolder();
            convertView = inflater.inflate(R.layout.item_medical_records, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_listdialog);
            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getDocName());
        return convertView;
    }

    class GuideViewHolder {
        private TextView nameView;
    }
}
