/*
 * Backs a list of plain strings in which one row, fixed by the position given at construction,
 * gets a white background and all others get the bg_inviteCode colour. No member here changes
 * selectedPosition after construction, so moving the highlight needs a new adapter.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;

import java.util.List;

class StudioDiseaseGoodatGuideAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items;
    /**
     * A value outside 0 to count minus 1, such as -1, highlights no row.
     */
    private int selectedPosition;

    public StudioDiseaseGoodatGuideAdapter(Context context, List<String> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Here type 0 is the highlighted row, the reverse of the child adapters where 1 means
     * selected.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == selectedPosition) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
            convertView = inflater.inflate(R.layout.item_studio_dept_filter_guide, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_item_studioDept_guide);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is set on every bind because recycled views may come from either
        // highlighted or plain rows.
        int type = getItemViewType(position);
        if (type == 0) {
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.bg_inviteCode));
        }

        holder.textView.setText(items.get(position));
        return convertView;
    }


    public class ViewHolder {
        private TextView textView;
    }
}
