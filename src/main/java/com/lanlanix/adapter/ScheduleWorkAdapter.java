/*
 * Supplies AdapterView rows from a list of ScheduleViewItemEntity, reusing inflated views through
 * a holder stored as the view's tag. Each row shows the entity's first text, coloured by its type,
 * and, when present, the office schedule count in brackets; missing values hide the matching view.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.ScheduleViewItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ScheduleWorkAdapter extends BaseAdapter {
    /**
     * The caller's list is kept as given, so later changes to it show after notifyDataSetChanged;
     * a null list becomes an empty one.
     */
    private List<ScheduleViewItemEntity> entities;
    private Context context;
    /**
     * Reassigned on every getView call, so it only refers to the holder of the row being built.
     */
    private ViewHolder holder;
    public ScheduleWorkAdapter(List<ScheduleViewItemEntity> entities, Context context) {
        if(entities != null) {
            this.entities = entities;
        }
        else {
            this.entities = new ArrayList<ScheduleViewItemEntity>();
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view stores its holder as the tag; a recycled view reads it back instead of
        // looking the child views up again.
        if(convertView  == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_schedule, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ScheduleViewItemEntity entity = entities.get(position);
        if(entity != null){
            // An empty first text uses INVISIBLE rather than GONE, so the slot keeps its space and
            // rows line up.
            if (!TextUtils.isEmpty(entity.getItem1())) {
                holder.tvItem1.setVisibility(View.VISIBLE);
                // Type 0 uses the title colour; every other type uses the link colour.
                if(entity.getType() == 0){
                    holder.tvItem1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
                    holder.tvItem1.setText(entity.getItem1());
                }else{
                    holder.tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
                    holder.tvItem1.setText(entity.getItem1());
                }

            } else {
                holder.tvItem1.setVisibility(View.INVISIBLE);
            }

            if(!TextUtils.isEmpty(entity.getOfficeSchedualCount())){
                holder.tvItem2.setVisibility(View.VISIBLE);
                holder.tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
                // A count of 3 is shown as (3).
                holder.tvItem2.setText("("+entity.getOfficeSchedualCount()+")");
            }else{
                // GONE removes the count's space entirely.
                holder.tvItem2.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.tv_item1)
        TextView tvItem1;
        @Bind(R.id.tv_item2)
        TextView tvItem2;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
