/*
 * Grid adapter that shows one toggleable EvaluateItemTextView per EvaluateItem and keeps the check
 * state in the item objects themselves. Each getView binds a row and installs a click listener
 * that flips that item's check and then refreshes the grid. When a "时间" (time) or "回复状态" (reply
 * status) item is selected, every other item is cleared first. Callers read the edited selections
 * back through getEvaluateItems and the static haveModify flag.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dbDao.EvaluateItem;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.EvaluateItemTextView;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class EvaluateItemGridViewAdapter extends BaseAdapter {

    private List<EvaluateItem> items;
    private Context context;
    private ViewHolder viewHolder = null;
    /**
     * Static, so one flag is shared by every adapter instance; any tap sets it to true, and
     * nothing in this class resets it.
     */
    public static boolean haveModify = false;

    public EvaluateItemGridViewAdapter(List<EvaluateItem> items, Context context) {
        // A null list becomes an empty one; otherwise the caller's list is kept as it is, so check
        // changes made here show up in that list too.
        if(items != null){
            this.items = items;
        }
        else {
            this.items = new ArrayList<>();
        }
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // A new row is inflated once and carries its ViewHolder in the tag, so recycled rows
            // skip the inflate and the binding.
            convertView = View.inflate(context, R.layout.item_evaluate_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final EvaluateItem item = items.get(position);
        viewHolder.tvEvaluateItem.setText(item.getItem());
        viewHolder.tvEvaluateItem.setTextViewIsCheck(context, item.getIcCheck());
        // A new listener is set on every bind because it captures this row's position and item.
        viewHolder.tvEvaluateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    haveModify = true;
                    L.e("EvaluateItemAdapter", "是否选中："+ item.getIcCheck());
                    if(item.getIcCheck()){
                        item.setIcCheck(false);
                        notifyDataSetChanged();
                    }else{
                        // Example: with items A (时间), B and C, where B and C are checked, tapping
                        // A unchecks B and C and then checks A. Tapping a plain item only checks
                        // that item.
                        if(item.getItemType().equals("时间") || item.getItemType().equals("回复状态")){
                            // 选中时间或回复状态时，取消其他所有已选项
                            for(int i = 0; i < items.size(); i++){
                                if(i != position){
                                    if(items.get(i).getIcCheck()){
                                        items.get(i).setIcCheck(false);
                                    }
                                }
                            }
                            item.setIcCheck(true);
                            notifyDataSetChanged();
                        }
                        else{
                            item.setIcCheck(true);
                            notifyDataSetChanged();
                        }
                    }
                }
                catch(Exception ex){
                    L.e("Error", ex.toString(), ex);
                }
            }
        });
        return convertView;
    }

    public List<EvaluateItem> getEvaluateItems(){
        return items;
    }

    static class ViewHolder {

        @Bind(R.id.tv_evaluate_item)
        EvaluateItemTextView tvEvaluateItem;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
