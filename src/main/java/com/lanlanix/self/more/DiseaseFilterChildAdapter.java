/*
 * Lists disease entries in a ListView, each row showing the disease name and a check icon. The
 * icon is visible when the selected list holds an entry with the same disease id. The adapter
 * keeps the caller's two list references, so changes the caller makes to them show when rows are
 * next bound.
 */
package com.lanlanix.self.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dbDao.TDEPTDISEASE;
import com.lanlanix.dhome.R;

import java.util.List;

class DiseaseFilterChildAdapter extends BaseAdapter {
    private Context context;
    private List<TDEPTDISEASE> items;
    /**
     * Matched against items by disease id, not by object identity. A selected entry that is a
     * different object with the same id still checks the row.
     */
    private List<TDEPTDISEASE> selectedDiseases;
    private LayoutInflater inflater;

    public DiseaseFilterChildAdapter(Context context, List<TDEPTDISEASE> items, List<TDEPTDISEASE> selectedDiseases) {
        this.context = context;
        this.items = items;
        this.selectedDiseases = selectedDiseases;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Scans the selected entries for each row and stops at the first id match. With an empty
        // selected list, every row gets type 0.
        int type = 0;
        for (TDEPTDISEASE diesaseChoice : selectedDiseases) {
            if (diesaseChoice.getDisease_id().equals(items.get(position).getDisease_id())) {
                type = 1;
                break;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Two recycle pools, one for checked rows and one for unchecked rows.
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
        ViewHolder viewHolder;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Each row view is inflated once. Its name and icon views are cached in a ViewHolder
            // stored as the view's tag and reused when the row is recycled.
            convertView = inflater.inflate(R.layout.item_filter_list_child, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_item_filter_list_child);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_item_filter_list_child);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(items.get(position).getDisease_name());
        // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not a row
        // is checked.
        if (viewType==1) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        }else if (viewType==0){
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView nameText;
        private ImageView checkIcon;
    }
}
