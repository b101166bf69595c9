/*
 * Shows a list of THOSPITAL records with one text row per hospital name. Recycled rows are reused
 * through a holder kept in the view's tag.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dbDao.THOSPITAL;
import com.lanlanix.dhome.R;

import java.util.List;

public class StudioHosFilterAdapter extends BaseAdapter {

    private List<THOSPITAL> hospitals;
    private LayoutInflater inflater;
    private Context context;

    public StudioHosFilterAdapter(Context context, List<THOSPITAL> hospitals) {
        this.context =context;
        // The list is kept by reference and must not be null, because getCount calls size() on it
        // directly.
        this.hospitals = hospitals;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its text view looked up only when there is no view to recycle.
        // Otherwise the holder is read back from the tag.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_studio_dept_filter_guide, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_studioDept_guide);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is reset to white on every bind. Any color set on this view elsewhere is
        // overwritten when the row is reused.
        holder.tvName.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.tvName.setText(hospitals.get(position).getHOSPITAL_NAME());

        return convertView;
    }

    public class ViewHolder {
         private TextView tvName;
    }
}
