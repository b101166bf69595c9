/*
 * Feeds a list of plain labels in which the row at one position, fixed when the adapter is built,
 * is highlighted. getItemViewType compares each position with selectedPosition. getView paints
 * that row white and every other row base_bg. Nothing here changes selectedPosition after
 * construction, so moving the highlight needs a new adapter.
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

class DeptFilterGuideAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items;
    /**
     * Only the position equal to this value gets type 1; a value outside 0..count-1, such as -1,
     * leaves every row on base_bg.
     */
    private int selectedPosition;//目前默认只是选中

    public DeptFilterGuideAdapter(Context context, List<String> items, int position){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = position;
    }

    /**
     * Two types, so highlighted and plain rows are recycled from separate pools.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == selectedPosition)
            return 1;
        else
            return 0;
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
        ViewHolder vh;
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_dept_filter_guide, null);
            vh.textView = (TextView) convertView.findViewById(R.id.tv_item_deptfilter_guide);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The background is set again on every bind in both branches, so a reused view never keeps
        // another row's colour.
        if(itemViewType == 0){
            vh.textView.setBackgroundColor(context.getResources().getColor(R.color.base_bg));
        }else if(itemViewType == 1){
            vh.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        vh.textView.setText(items.get(position));

        return convertView;
    }

    public class ViewHolder {
        private TextView textView;
    }
}
