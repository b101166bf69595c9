/*
 * Shows a list of PoiItemEntity rows, each with a name, an optional detail line and a selection
 * mark. A null list given to the constructor is replaced by an empty one, so the count is then
 * zero. Rows are recycled through a PoiViewHolder kept in each view's tag, so every bind sets each
 * of the three views again.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.PoiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends BaseAdapter {
    private Context context;
    private List<PoiItemEntity> items;
    public PoiListAdapter(Context context,List<PoiItemEntity> items){
        this.context = context;
        // A null argument becomes an empty list, so getCount returns 0 rather than failing.
        if(items != null){
            this.items = items;
        }else{
            this.items = new ArrayList<PoiItemEntity>();
        }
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
        PoiViewHolder holder;
        // The three views are looked up once per inflated row; recycled rows reuse the holder from
        // the tag.
        if(convertView == null){
            holder = new PoiViewHolder();
            convertView = View.inflate(context, R.layout.item_poi,null);
            holder.nameView  = (TextView)convertView.findViewById(R.id.tv_poi_name);
            holder.detailView = (TextView)convertView.findViewById(R.id.tv_poi_detail);
            holder.selectedView = (ImageView)convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        }else{
            holder = (PoiViewHolder)convertView.getTag();
        }
        PoiItemEntity item = items.get(position);
        if(item != null){
            if(!TextUtils.isEmpty(item.getPoi_name())){
                holder.nameView.setText(item.getPoi_name());
            }else{
                // An empty or null name shows fixed placeholder text so the row is never blank.
                holder.nameView.setText("[位置]");
            }
            if(!TextUtils.isEmpty(item.getPoi_detail())){
                holder.detailView.setText(item.getPoi_detail());
                holder.detailView.setVisibility(View.VISIBLE);
            }else{
                holder.detailView.setText("");
                holder.detailView.setVisibility(View.GONE);
            }
            if(item.isSelected()){
                holder.selectedView.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the mark's space, so the row layout does not shift when
                // selection changes.
                holder.selectedView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    class PoiViewHolder{
        private TextView nameView;
        private TextView detailView;
        private ImageView selectedView;
    }
}
