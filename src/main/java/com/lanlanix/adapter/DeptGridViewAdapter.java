/*
 * Shows department names from two parallel lists, ids and names, that stay aligned by index. The
 * name becomes the cell text and the id is stored as the text view's tag. removeItem and
 * removeAllData change both lists together and then notify the view. The count follows the names
 * list, so an id list shorter than the names list makes getView fail at the first missing index.
 * measureCellWidth lays a view out inside a temporary frame to read its width.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.IndexGridView;

import java.util.ArrayList;

public class DeptGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> deptIds;
    private ArrayList<String> depts;
    private IndexGridView gridView;

    public DeptGridViewAdapter(Context context,ArrayList<String> deptIds,ArrayList<String> depts,IndexGridView gridView){
        this.context=context;
        this.gridView=gridView;
        // Null inputs become empty lists, so getCount and the removals work without null checks.
        // Lists that are passed in are kept by reference, so the clears and removals below also
        // change the caller's lists.
        if (deptIds == null) {
            this.deptIds = new ArrayList<String>();
        }else{
            this.deptIds = deptIds;
        }
        if (depts == null) {
            this.depts = new ArrayList<String>();
        }else{
            this.depts = depts;
        }
    }

    public void removeAllData() {
        deptIds.clear();
        depts.clear();
        DeptGridViewAdapter.this.notifyDataSetChanged();
    }
    public String getDept(int position) {
        return depts.get(position);
    }

    public String getDeptId(int position) {
        return deptIds.get(position);
    }

    /**
     * Removing from both lists at the same index keeps ids and names paired. Removing index 1 from
     * three entries shifts the old index 2 to 1 in both lists.
     */
    public void removeItem(int position) {
        deptIds.remove(position);
        depts.remove(position);
        DeptGridViewAdapter.this.notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String deptId = deptIds.get(position);
        String dept = depts.get(position);
        View view = View.inflate(context, R.layout.dept_item,null);
        TextView tv = (TextView) view.findViewById(R.id.tv_dept);
        tv.setText(dept);
        tv.setTag(deptId);
        tv.setTextColor(context.getResources().getColor(R.color.header_bg));
        tv.setBackground(context.getResources().getDrawable(R.drawable.flow_dept_selector));
        return view;
    }
    public int measureCellWidth(Context context,View view) {
        FrameLayout layout = new FrameLayout(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(view,params);
        view.forceLayout();
        view.measure(1000, 1000);
        int realWidth = view.getMeasuredWidth();
        // Emptying the temporary frame detaches the view, so it can later be added to another
        // parent.
        layout.removeAllViews();
        return realWidth;
    }
}
