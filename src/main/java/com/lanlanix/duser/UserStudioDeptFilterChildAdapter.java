/*
 * Supplies rows for a list of TDEPARTMENT items, each row showing the item's sub-department name
 * in one TextView. Rows are reused through a ViewHolder kept as the view tag, so findViewById runs
 * only when a row is first inflated. getCount and getItem read the list directly, so it must not
 * be null and positions index straight into it.
 */
package com.lanlanix.duser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dhome.R;

import java.util.List;

class UserStudioDeptFilterChildAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, so a change to the caller's list shows once the adapter is notified.
     */
    private List<TDEPARTMENT> departments;

    public UserStudioDeptFilterChildAdapter(Context context, List<TDEPARTMENT> departments) {
        this.context = context;
        this.departments = departments;
        this.inflater = LayoutInflater.from(context);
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
        // The item id is just the position, so it does not identify a department if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // BaseAdapter's default view type is 0 for every position, so all rows share one layout.
        int type = getItemViewType(position);
        // 没有view,
        if (convertView == null) {
            /**
             1.初始化对象holder
             2.初始化View
             3.把holder设置给View
             */
            holder = new ViewHolder();
            // Inflated without a parent, so the row root's layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_studio_dept_filter_guide, null);
            holder.guideText = (TextView) convertView.findViewById(R.id.tv_item_studioDept_guide);
            convertView.setTag(holder);
        } else {
            /**
             1.View不为空，取出view中的holder
             */
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         1.给每个条目的内容赋值
         */
        holder.guideText.setText(this.departments.get(position).getSub_dept_name());
        return convertView;
    }

    /**
     * Caches the row's TextView so a recycled row is filled without a new lookup.
     */
    public class ViewHolder {
        private TextView guideText;
    }
}
