/*
 * Lists sub-departments for a filter and marks the selected ones. Each row shows the department's
 * sub-name and a check icon that is visible only when the row's sub_dept_id matches an entry in
 * the selected list. Both lists are kept by reference, so the caller changes the selection by
 * editing selectedDepts and then having the list redrawn. The view type reports each row's
 * selection state to the list's view recycling.
 */
package com.lanlanix.duser;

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

/**
 * 所有子科室
 */
class DeptFilterChildSelectAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<TDEPARTMENT> depts;

    private List<TDEPARTMENT> selectedDepts;

    public DeptFilterChildSelectAdapter(Context context,
                                        List<TDEPARTMENT> depts, List<TDEPARTMENT> selectedDepts){

        this.context = context;

        this.depts = depts;

        this.selectedDepts = selectedDepts;

        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemViewType(int position) {
        // Scans the whole selection on each call, so a row costs up to selectedDepts.size()
        // comparisons. Matching is by sub_dept_id, not by object identity. Example: if the
        // selected ids are {"12"}, the row with id "12" is type 1 and every other row is type 0.
        int type = 0;
        // 先判断集合的情况
        if (selectedDepts.size() != 0) {
            for (TDEPARTMENT dept : selectedDepts) {
                if (dept.getSub_dept_id().equals(depts.get(position).getSub_dept_id())) {
                    type = 1;// 表示check的ViewType
                    break;
                }
            }
        }
        return type;
    }

    /**
     * 只有两个ViewType：0,1
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public int getCount() {
        return depts.size();
    }

    @Override
    public Object getItem(int position) {
        return depts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever depts changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both view types inflate the same layout; the type only decides the icon visibility set
        // below.
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_filter_list_child, null);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.tv_item_filter_list_child);
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.iv_item_filter_list_child);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(depts.get(position).getSub_dept_name());

        if (type == 1) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            // INVISIBLE keeps the icon's space, so labels stay aligned between checked and
            // unchecked rows.
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Cached on each row via setTag, so the label and icon are looked up once per inflated row.
     */
    public class ViewHolder {
        private TextView label;
        private ImageView icon;
    }

}
