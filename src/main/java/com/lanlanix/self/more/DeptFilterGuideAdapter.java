/*
 * Supplies a ListView with one text row per string, and highlights one row by background color.
 * The row at the selected position is drawn white and every other row uses the base background
 * color. The selected position is fixed when the adapter is built.
 */
package com.lanlanix.self.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;

import java.util.List;

class DeptFilterGuideAdapter extends BaseAdapter{
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row, set only in the constructor. A value outside 0..size-1 leaves
     * every row on the base color.
     */
    private int selectedPosition;
    public DeptFilterGuideAdapter(Context context,List<String> items,int selectedPosition) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the ListView keep separate recycled views for highlighted and plain
        // rows.
        return 2;
    }

    public int getItemViewType(int position) {
        int type;
        // Type 1 marks the selected row, and getView turns type 1 into white and type 0 into the
        // base color.
        if (position == selectedPosition) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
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
        int viewType = getItemViewType(position);
        // A recycled row already carries its ViewHolder as its tag, so the lookup by id runs only
        // for newly inflated rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_dept_filter_guide, null);
            viewHolder.itemText = (TextView) convertView.findViewById(R.id.tv_item_deptfilter_guide);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every call, so a row's color follows its position and not the
        // view it was recycled from.
        if (viewType==0) {
            viewHolder.itemText.setBackgroundColor(context.getResources().getColor(R.color.base_bg));
        }else if (viewType==1) {
            viewHolder.itemText.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        viewHolder.itemText.setText(items.get(position));
        return convertView;
    }

    public class ViewHolder {
        private TextView itemText;
    }
}
