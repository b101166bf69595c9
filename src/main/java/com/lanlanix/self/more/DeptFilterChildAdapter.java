/*
 * Backs a list of sub-departments in a filter, showing each name with a check icon when that
 * sub-department is in the selected list. The adapter stores the selected list it is given rather
 * than a copy, so changes the caller makes to it appear once the list view redraws.
 */
package com.lanlanix.self.more;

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

    private List<TDEPARTMENT> selectedDepartments;
    private Context context;
    private List<TDEPARTMENT> departments;
    private LayoutInflater inflater;

    public DeptFilterChildAdapter(Context context, List<TDEPARTMENT> departments, List<TDEPARTMENT> selectedDepartments) {
        this.context = context;
        this.departments = departments;
        this.selectedDepartments = selectedDepartments;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Returns 1 when the row's sub_dept_id equals that of any selected department and 0 otherwise,
     * scanning the whole selection on each call.
     */
    @Override
    public int getItemViewType(int position) {
        int state = 0;
        for (TDEPARTMENT department : selectedDepartments) {
            if (department.getSub_dept_id().equals(departments.get(position).getSub_dept_id())) {
                state = 1;
                break;
            }
        }
        return state;
    }

    /**
     * Two types, matching the 0 and 1 from getItemViewType, so recycled views come back grouped by
     * selection state.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the tag of a recycled view, then sets the name and shows or
        // hides the icon; INVISIBLE keeps the icon's space, so the row layout does not shift.
        final int itemViewType = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_filter_list_child, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_filter_list_child);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_item_filter_list_child);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(departments.get(position).getSub_dept_name());
        if (itemViewType == 1) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else if (itemViewType == 0) {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView nameView;
        private ImageView checkIcon;
    }
}
