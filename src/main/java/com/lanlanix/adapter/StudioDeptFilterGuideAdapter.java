/*
 * Renders a list of strings as guide entries. The entry at one position, fixed at construction,
 * gets a white background and all others another colour. Two view types keep selected and
 * unselected rows in separate recycling pools.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;

import java.util.List;

public class StudioDeptFilterGuideAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items;

    /**
     * Set only in the constructor; a value outside 0 to count-1 leaves every row in the unselected
     * style.
     */
    private int selectedPosition;

    public StudioDeptFilterGuideAdapter(Context context, List<String> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
    }

    /**
     * With two view types the list recycles a view only into a row of the same type, so the
     * selected row's view is reused only for the selected row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == selectedPosition ? 0 : 1;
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
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_studio_dept_filter_guide, null);
            viewHolder.guideView = (TextView) convertView.findViewById(R.id.tv_item_studioDept_guide);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The background is still set on every bind, so a reused view always gets the colour for
        // its own position.
        if(getItemViewType(position) == 0){
            viewHolder.guideView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            viewHolder.guideView.setBackgroundColor(context.getResources().getColor(R.color.bg_inviteCode));
        }

        viewHolder.guideView.setText(items.get(position));
        return convertView;
    }

    public class ViewHolder {
        private TextView guideView;
    }
}
