/*
 * Backs a list of sub-departments, showing each name with a check icon that is visible when its
 * SubDeptId appears in a separate chosen list. The constructor stores references to both lists
 * rather than copies, so the caller can change the chosen list and call notifyDataSetChanged to
 * refresh the icons.
 */
package com.lanlanix.OutCall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.TDepartment;

import java.util.List;

class DeptFilterChildAdapter extends BaseAdapter {

    private List<TDepartment> childlist;
    /**
     * Read on every getItemViewType call; it holds the caller's own list object.
     */
    private List<TDepartment> chooselist;
    private LayoutInflater mInflater;
    private Context mContext;
    private static final int TYPE_MAX = 2;
    private static final int TYPE_UNCHOOSE = 0;
    private static final int TYPE_CHOOSE = 1;

    public DeptFilterChildAdapter(Context mContext, List<TDepartment> deptlist, List<TDepartment> chooselist) {
        this.mContext = mContext;
        this.childlist = deptlist;
        this.chooselist = chooselist;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        for (TDepartment choose : chooselist) {
            if (choose.getSubDeptId().equals(childlist.get(position).getSubDeptId())) {
                return TYPE_CHOOSE;
            }
        }
        return TYPE_UNCHOOSE;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX;
    }

    @Override
    public int getCount() {
        return childlist.size();
    }

    @Override
    public Object getItem(int i) {
        return childlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_filter_list_child, null);
            viewHolder.tv = (TextView) view.findViewById(R.id.tv_item_filter_list_child);
            viewHolder.iv = (ImageView) view.findViewById(R.id.iv_item_filter_list_child);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv.setText(childlist.get(i).getSubDeptName());
        // The icon is hidden with INVISIBLE, not GONE, so checked and unchecked rows keep the same
        // layout.
        if (type == TYPE_CHOOSE) {
            viewHolder.iv.setVisibility(View.VISIBLE);
        } else if (type == TYPE_UNCHOOSE) {
            viewHolder.iv.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public class ViewHolder {
        private TextView tv;
        private ImageView iv;
    }
}
