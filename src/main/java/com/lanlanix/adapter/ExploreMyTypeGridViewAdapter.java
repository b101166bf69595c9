/*
 * Shows the caller's titles as grid cells, each a freshly inflated view_my_type whose text is the
 * title and whose tag is the type id at the same index. The title list alone sets the cell count;
 * the id list may be shorter, and reads past its end give null. removeItem deletes from both lists
 * together and redraws the grid.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;

import java.util.List;

/**
 * Grid of the chosen news channels. It shows the caller's own title and id lists (not copies), so
 * channels the caller adds appear after notifyDataSetChanged; the two lists stay index-aligned.
 */
public class ExploreMyTypeGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> titles, typeIds;

    public ExploreMyTypeGridViewAdapter(Context context, List<String> titles, List<String> typeIds) {
        this.context = context;
        this.titles = titles;
        this.typeIds = typeIds;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int i) {
        return titles.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View convertView = View.inflate(context, R.layout.view_my_type, null);
        TextView tvType = (TextView) convertView.findViewById(R.id.tv_my_type);
        // The id rides on the TextView's tag, so code holding only the cell view can read it back
        // with getTag; it is null for a title with no id at that index.
        tvType.setTag(getTypeId(i));
        tvType.setText(titles.get(i));
        return convertView;
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    public String getTypeId(int position) {
        // With five titles and four ids, position 4 yields null here instead of an
        // IndexOutOfBoundsException.
        return position < typeIds.size() ? typeIds.get(position) : null;
    }

    public void removeItem(int position) {
        titles.remove(position);
        // Same guard as getTypeId: a title past the end of the id list is removed alone. Both
        // lists are the caller's, so its data shrinks too.
        if (position < typeIds.size()) {
            typeIds.remove(position);
        }
        this.notifyDataSetChanged();
    }
}
