/*
 * Lists sub-departments for a filter screen and marks the ones already chosen. Each row shows a
 * sub-department name, and its image is visible only when some entry in filterDepts has the same
 * sub_dept_id. getItemViewType decides that membership, and getView uses its result to set the
 * image visibility. Both lists are held by reference and scanned again on every bind.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dhome.R;

import java.util.List;

class DeptFilterChildAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows to display, in display order; getCount, getItem and getView all index into this list.
     */
    private List<TDEPARTMENT> items;
    /**
     * Currently chosen departments; they are only compared against items by sub_dept_id and are
     * never shown themselves.
     */
    private List<TDEPARTMENT> filterDepts;

    public DeptFilterChildAdapter(Context context, List<TDEPARTMENT> items, List<TDEPARTMENT> filterDepts){
        this.context = context;
        this.items = items;
        this.filterDepts = filterDepts;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns 1 when any filterDepts entry has an equal sub_dept_id, else 0. For example,
     * filterDepts with ids A and C and items A, B, C give types 1, 0, 1. The comparison uses
     * equals, so matching is by value, not by object identity.
     */
    @Override
    public int getItemViewType(int position) {
        boolean contains = false;
        for (TDEPARTMENT department : filterDepts) {
            if (department.getSub_dept_id().equals(items.get(position).getSub_dept_id())) {
                contains = true;
                break;
            }
        }
        if(contains){
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * ListView keeps one recycle pool per type and requires every type to be below this count, so
     * it must cover both 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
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
            convertView = inflater.inflate(R.layout.item_filter_list_child, null);
            vh.textView = (TextView) convertView.findViewById(R.id.tv_item_filter_list_child);
            vh.imageView = (ImageView) convertView.findViewById(R.id.iv_item_filter_list_child);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.textView.setText(items.get(position).getSub_dept_name());
        if(itemViewType == 1){
            vh.imageView.setVisibility(View.VISIBLE);
        }else if(itemViewType == 0){
            // INVISIBLE rather than GONE keeps the image's space, so the row layout is the same
            // whether or not it is checked.
            vh.imageView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        private TextView textView;
        private ImageView imageView;
    }
}
