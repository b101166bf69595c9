/*
 * Presents a list of service categories as rows that show an ordinal label, a title, a price, up
 * to three description slots and an activation toggle. getView recycles rows through ViewHolder,
 * resets every slot, then fills the row from the entity at that position. The status toggle writes
 * straight back into the shared item list, and checkAllClose reads that same list, so the adapter
 * refuses to close the last category that is still open. Status "1" is shown as active and "2" as
 * closed.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.StudioServiceItemEntity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.OnClickFastListener;

import java.util.List;

public class StudioServiceItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<StudioServiceItemEntity> items;
    /**
     * Indexed by row position, so only the first ten rows get an ordinal label; getView falls back
     * to an empty label after that.
     */
    private String[] chineseNumerals = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};


    public StudioServiceItemAdapter(Context context, List<StudioServiceItemEntity> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StudioServiceItemEntity item = items.get(position);

        // Recycled rows still carry the previous item's visibility, images and text, so all six
        // slot views are hidden and reset to the placeholder drawable before the new item is
        // applied.
        holder.ivItem1.setVisibility(View.GONE);
        holder.ivItem1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bj_addporitrat_g));
        holder.ivItem2.setVisibility(View.GONE);
        holder.ivItem2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bj_addporitrat_g));
        holder.ivItem3.setVisibility(View.GONE);
        holder.ivItem3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bj_addporitrat_g));
        holder.tvItem1.setVisibility(View.GONE);
        holder.tvItem1.setText("");
        holder.tvItem2.setVisibility(View.GONE);
        holder.tvItem2.setText("");
        holder.tvItem3.setVisibility(View.GONE);
        holder.tvItem3.setText("");

        // Position 0 gives "类别一:" and position 9 gives "类别十:"; any later position would run past
        // the ten-entry array, hence the guard.
        if (position < 10) {
            holder.tvItemNum.setText("类别" + chineseNumerals[position] + ":");
        } else {
            holder.tvItemNum.setText("");
        }
        holder.tvItemTitle.setText(item.getServiceTitle());
        holder.tvItemPrice.setText(ConvertCurrency.displayUI(item.getServicePrice()));
        // The service status must be non-null here because equals is called on it. Only "1" is
        // labelled active; any other value is labelled closed.
        if (item.getServiceStatus().equals("1")) {
            holder.tvStatus.setText("已激活");
        } else {
            holder.tvStatus.setText("已关闭");
        }
        // Each of the three slots follows the same rule. Type "text" shows the text view with the
        // description text. Type "image" loads the description text as an image URL, with a corner
        // radius of 20, into the image view. A null description or any other type shows the image
        // view with the placeholder set during the reset.
        if (item.getServiceDesc1() != null && item.getServiceDesc1().getServiceType().equals("text")) {
            holder.tvItem1.setVisibility(View.VISIBLE);
            holder.ivItem1.setVisibility(View.GONE);
            holder.tvItem1.setText(item.getServiceDesc1().getServiceText());
        } else if (item.getServiceDesc1() != null && item.getServiceDesc1().getServiceType().equals("image")) {
            holder.ivItem1.setVisibility(View.VISIBLE);
            holder.tvItem1.setVisibility(View.GONE);
            GlideUtil.getInstance().showRoundedImage(context, holder.ivItem1, 20, item.getServiceDesc1().getServiceText(), R.drawable.ic_bj_addporitrat_g);
        } else {
            holder.ivItem1.setVisibility(View.VISIBLE);
            holder.tvItem1.setVisibility(View.GONE);
        }

        if (item.getServiceDesc2() != null && item.getServiceDesc2().getServiceType().equals("text")) {
            holder.tvItem2.setVisibility(View.VISIBLE);
            holder.ivItem2.setVisibility(View.GONE);
            holder.tvItem2.setText(item.getServiceDesc2().getServiceText());
        } else if (item.getServiceDesc2() != null && item.getServiceDesc2().getServiceType().equals("image")) {
            holder.ivItem2.setVisibility(View.VISIBLE);
            holder.tvItem2.setVisibility(View.GONE);
            GlideUtil.getInstance().showRoundedImage(context, holder.ivItem2, 20, item.getServiceDesc2().getServiceText(), R.drawable.ic_bj_addporitrat_g);
        } else {
            holder.ivItem2.setVisibility(View.VISIBLE);
            holder.tvItem2.setVisibility(View.GONE);
        }

        if (item.getServiceDesc3() != null && item.getServiceDesc3().getServiceType().equals("text")) {
            holder.tvItem3.setVisibility(View.VISIBLE);
            holder.ivItem3.setVisibility(View.GONE);
            holder.tvItem3.setText(item.getServiceDesc3().getServiceText());
        } else if (item.getServiceDesc3() != null && item.getServiceDesc3().getServiceType().equals("image")) {
            holder.ivItem3.setVisibility(View.VISIBLE);
            holder.tvItem3.setVisibility(View.GONE);
            GlideUtil.getInstance().showRoundedImage(context, holder.ivItem3, 20, item.getServiceDesc3().getServiceText(), R.drawable.ic_bj_addporitrat_g);
        } else {
            holder.ivItem3.setVisibility(View.VISIBLE);
            holder.tvItem3.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so it captures this call's item and holder
        // rather than those of the row's previous use.
        holder.tvStatus.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Closing turns status "1" into "2" unless checkAllClose reports that this is the
                // only category still not closed.
                if (item.getServiceStatus().equals("1")) {// 当激活状态时 可以点击关闭 修改为关闭状态

                    if (checkAllClose()){
                        ToastUtils.getInstance().showMessage(context,"当前服务下的类别不允许全部关闭");
                    }else{
                        holder.tvStatus.setText("已关闭");
                        // Writing the new status into the entity, not just into the label, keeps
                        // later checkAllClose calls and later rebinds of this row consistent with
                        // what is shown.
                        item.setServiceStatus("2");
                    }

                } else {// 当处于关闭状态时 可以点击激活 修改为激活状态
                    holder.tvStatus.setText("已激活");
                    item.setServiceStatus("1");
                }

            }
        });

        return convertView;
    }

    //option: 检测是否全部要关闭
    public boolean checkAllClose(){
        // Counts the entries whose status is "2" and returns true when exactly one entry is not
        // closed. For example, with four categories of which three are closed, the count of 3
        // equals 4 - 1, so the caller blocks closing the last one. An empty list compares 0 with
        // -1 and returns false.
        int count = 0;
        for(StudioServiceItemEntity entity : items){
            if (entity.getServiceStatus().equals("2")){
                count ++;
            }
        }
        if(count == items.size()-1){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Holds the ten row views, filled from the annotated ids by ButterKnife.bind when the row is
     * first inflated, then kept in the row's tag for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.tv_itemNum)
        TextView tvItemNum;
        @Bind(R.id.tv_itemTitle)
        TextView tvItemTitle;
        @Bind(R.id.tv_itemPrice)
        TextView tvItemPrice;
        @Bind(R.id.iv_item1)
        ImageView ivItem1;
        @Bind(R.id.tv_item1)
        TextView tvItem1;
        @Bind(R.id.iv_item2)
        ImageView ivItem2;
        @Bind(R.id.tv_item2)
        TextView tvItem2;
        @Bind(R.id.iv_item3)
        ImageView ivItem3;
        @Bind(R.id.tv_item3)
        TextView tvItem3;
        @Bind(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
