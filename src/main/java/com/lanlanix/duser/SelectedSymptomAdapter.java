/*
 * Shows each symptom's keyword in an inflated filter-list child row and forces that row's check
 * icon visible. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.lanlanix.duser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dbDao.TSYMPTOMDEPT;
import com.lanlanix.dhome.R;

import java.util.List;

/**
 * Rows of SelectedSymptomActivity: one symptom keyword each, every row checked. The list is the
 * activity's own, so a removal there shows after notifyDataSetChanged().
 */
public class SelectedSymptomAdapter extends BaseAdapter {
    /**
     * Held by reference and never copied. getCount calls size() on it, so the caller must pass a
     * non-null list.
     */
    private List<TSYMPTOMDEPT> symptoms;
    private LayoutInflater inflater;

    public SelectedSymptomAdapter(List<TSYMPTOMDEPT> symptoms, Context context) {
        this.symptoms = symptoms;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return symptoms.size();
    }

    @Override
    public Object getItem(int position) {
        return symptoms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout parameters from the XML are
            // not resolved against the list.
            convertView = inflater.inflate(R.layout.item_filter_list_child, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_filter_list_child);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_item_filter_list_child);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(symptoms.get(position).getSymptom_key_word());
        // Set on every bind rather than only when the row is inflated, so every row, recycled or
        // new, shows its check mark.
        holder.checkView.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Caches the two child views so that a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView nameView;
        ImageView checkView;
    }
}
