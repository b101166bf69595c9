/*
 * Feeds the search activity's hint list: each row shows one string from the list given at
 * construction, and row views are reused through a holder kept in the view tag.
 */
package com.lanlanix.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

import java.util.List;

class hintAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<String> items;

    /**
     * The list is kept as given, so getCount and getView read whatever it holds when the list view
     * asks.
     */
    public hintAdapter(Context context, List<String> list) {
        this.context = context;
        items = list;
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
        return i;
    }

    @Override
    public View getView(final int i,  View convertView, ViewGroup viewGroup) {
        getItemViewType(i);
        ViewHolder holder = null;
        // Only a fresh row inflates the layout and binds a holder. A recycled row brings its
        // holder back from the tag, so the text must be set on every call.
        if (convertView == null) {


            convertView = inflater.inflate(R.layout.item_doctor_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvItemFilterListChild.setText(items.get(i));

        return convertView;
    }

    class ViewHolder {


        @Bind(R.id.tv_item_filter_list_child)
        TextView tvItemFilterListChild;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
