/*
 * Turns search entities into circle rows. getView inflates item_search_circle once per recycled
 * row and stores its two text views in a holder kept as the row's tag. On reuse it reads them back
 * from the tag, then sets the title and summary of the entry at that position.
 */
package com.lanlanix.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.entity.SearchEntity;
import com.lanlanix.dhome.R;

import java.util.List;

/**
 * Circle (coterie) rows of a search: the circle's title and summary. It keeps the caller's list,
 * so the owner's changes show after notifyDataSetChanged.
 */
public class CoterieFragmentAdapter extends BaseAdapter {
    private List<SearchEntity> entries;
    private LayoutInflater inflater;

    public CoterieFragmentAdapter(Context context, List<SearchEntity> entries) {
        this.entries = entries;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with no parent drops the root's layout parameters from the XML, and the
            // ListView gives the row default ones.
            convertView = inflater.inflate(R.layout.item_search_circle, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_circle_title);
            holder.summary = (TextView) convertView.findViewById(R.id.tv_circle_summary);
            // The tag is what lets the else branch skip findViewById for a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchEntity entry = entries.get(position);
        holder.title.setText(entry.getTitle());
        holder.summary.setText(entry.getSummary());
        return convertView;
    }

    /**
     * An inner class, not a static one, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        TextView title;
        TextView summary;
    }
}
