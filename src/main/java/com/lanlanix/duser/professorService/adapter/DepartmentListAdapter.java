/*
 * Shows a list of department names in rows that reuse their views through a ViewHolder kept in
 * each row's tag. The entry equal to the more-departments literal is drawn in the link color, and
 * every other name in the regular cell color.
 */
package com.lanlanix.duser.professorService.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

import java.util.List;

public class DepartmentListAdapter extends BaseAdapter {
    /**
     * The list is held as given, not copied, so changes the caller makes later show up on the next
     * redraw.
     */
    private List<String> departments;
    private Context context;
    /**
     * Only a scratch slot for the holder of the row being drawn; it carries no state between
     * calls.
     */
    private ViewHolder viewHolder;

    public DepartmentListAdapter(List<String> departments, Context context) {
        this.departments = departments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.departments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_departments, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String departmentName = departments.get(position);
        viewHolder.tvDepartmentName.setText(departmentName);
        if(departmentName.equals("更多科室...")){
            viewHolder.tvDepartmentName.setTextColor(context.getResources().getColor(R.color.link_text_color));
        }else{
            viewHolder.tvDepartmentName.setTextColor(context.getResources().getColor(R.color.font_cell));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_department_name)
        TextView tvDepartmentName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
