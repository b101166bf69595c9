/*
 * Backs a list of departments where each row shows a sub-department name, plus an icon that is
 * visible only when that row's sub-department id equals the id of some entry in the selected list.
 * The adapter keeps references to both lists rather than copies, and getView asks getItemViewType
 * on every bind. Changes the caller makes to either list therefore show once the list view
 * redraws.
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

class StudioDeptFilterChildAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TDEPARTMENT> items;
    private List<TDEPARTMENT> selectedItems;

    public StudioDeptFilterChildAdapter(Context context, List<TDEPARTMENT> items, List<TDEPARTMENT> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Scans selectedItems in order and stops at the first entry whose sub_dept_id equals this
     * row's. It returns 1 for selected and 0 otherwise. Every selected entry needs a non-null
     * sub_dept_id, because equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        boolean flag = false;
        for (TDEPARTMENT selectedItem : this.selectedItems) {
            if (selectedItem.getSub_dept_id().equals(items.get(position).getSub_dept_id())) {
                flag = true;
                break;
            }
        }

        if (flag) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Declares two types to match the 0 and 1 from getItemViewType, so the list recycles selected
     * and unselected rows in separate pools.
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
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        // Inflates the row and caches its two child views in a tag only on first use. Recycled
        // rows reuse the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_studio_dept_filter_child, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_item_studio_list_child);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_studio_list_child);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position).getSub_dept_name());
        // Both branches set visibility on every bind, so a row never shows a stale icon state.
        // INVISIBLE keeps the icon's space, so the text does not shift.
        if (type == 1) {
            holder.icon.setVisibility(View.VISIBLE);
        } else if(type==0){
            holder.icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    public class ViewHolder {
        private TextView textView;
        private ImageView icon;
    }
}
