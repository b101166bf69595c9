/*
 * Shows the steps of an order's processing history as list rows: an icon, the step's creation
 * time, and a description picked from the step's order and member status codes. getView reuses
 * rows through a ViewHolder that ButterKnife binds once per inflated view. It gives position 0 its
 * own color and icon pair, and all later rows another. The list passed to the constructor is held
 * by reference, so the count and items follow whatever the caller's list holds when the ListView
 * asks.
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

import com.bumptech.glide.Glide;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.OrderProcessDetails;

import java.util.List;

public class OrderProcessDetailsAdapter extends BaseAdapter {
    private Context context;
    private String className = getClass().getCanonicalName();
    private LayoutInflater inflater;
    private List<OrderProcessDetails> details;

    public OrderProcessDetailsAdapter(Context context, List<OrderProcessDetails> details) {
        this.context = context;
        this.details = details;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; the count, item lookup and binding all read it directly.
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id names a slot rather than a particular step and
        // changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A null root means the parent's layout params are not applied to the row root. The
            // holder is stored as the tag, so recycled rows skip binding.
            convertView = inflater.inflate(R.layout.item_order_process_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderProcessDetails details = this.details.get(position);
        String memberStatus = details.getMemberStatus();
        String userName = details.getUserName();
        String orderStatus = details.getOrderStatus();
        String createDate = details.getCreateDate();
        holder.tvCreatTime.setText(createDate);
        // Colors and icon are set in both branches because rows are recycled. A view that once
        // showed position 0 would otherwise keep that color when it is reused lower down.
        if (position == 0) {
            holder.tvCreatTime.setTextColor(context.getResources().getColor(R.color.search_bg));
            holder.tvDescription.setTextColor(context.getResources().getColor(R.color.search_bg));
            if ("111".equals(orderStatus)) {
                Glide.with(context).load(R.drawable.line4).crossFade().into(holder.ivProcess);
            } else {
                Glide.with(context).load(R.drawable.line1).crossFade().into(holder.ivProcess);
            }
        } else {
            holder.tvCreatTime.setTextColor(context.getResources().getColor(R.color.font_cell));
            holder.tvDescription.setTextColor(context.getResources().getColor(R.color.font_cell));
            if ("111".equals(orderStatus)) {
                Glide.with(context).load(R.drawable.line3).crossFade().into(holder.ivProcess);
            } else {
                Glide.with(context).load(R.drawable.line2).crossFade().into(holder.ivProcess);
            }
        }
        // Cleared first so that a recycled row whose status matches none of the codes shows no
        // text rather than the earlier row's description. Each if compares the same orderStatus
        // against a different code, so at most one of them applies.
        holder.tvDescription.setText("");
        if ("111".equals(orderStatus)) {
            holder.tvDescription.setText("付费生成订单 成功");
        }
        if ("124".equals(orderStatus)) {
            holder.tvDescription.setText("生成订单后24小时内工作室未处理 自动退款");
        }
        if ("222".equals(orderStatus)) {
            // Under 222 the member status picks the text. 1202 and 1203 include the user name, and
            // a null name prints as "null" through string concatenation. Any other member status
            // leaves the text empty.
            if ("1202".equals(memberStatus)) {
                holder.tvDescription.setText("分配给 " + userName + " 成功");
            }
            if ("1203".equals(memberStatus)) {
                holder.tvDescription.setText("重新分配给 " + userName + " 成功");
            }
            if ("1303".equals(memberStatus)) {
                holder.tvDescription.setText("订单取消申请 已拒绝");
            }
        }
        if ("224".equals(orderStatus)) {
            holder.tvDescription.setText("订单申请取消中2x24小时内医生未操作 自动退款");
        }
        if ("333".equals(orderStatus)) {
            holder.tvDescription.setText("此订单已确认完成");
        }
        if ("444".equals(orderStatus)) {
            holder.tvDescription.setText("申请取消订单");
        }
        if ("555".equals(orderStatus)) {
            holder.tvDescription.setText("医生同意取消订单 自动退款");
        }
        if ("666".equals(orderStatus)) {
            holder.tvDescription.setText("工作室拒绝此订单 自动退款");
        }
        if ("724".equals(orderStatus)) {
            holder.tvDescription.setText("处理中到7x24小时 自动完成");
        }
        if ("777".equals(orderStatus)) {
            holder.tvDescription.setText("撤销申请取消订单 成功");
        }
        return convertView;
    }

    /**
     * Fields are package-private and not final, so the generated binder can assign them and later
     * set them back to null.
     */
    static class ViewHolder {
        @Bind(R.id.iv_process)
        ImageView ivProcess;
        @Bind(R.id.tv_creat_time)
        TextView tvCreatTime;
        @Bind(R.id.tv_description)
        TextView tvDescription;

        ViewHolder(View view) {
            // Runs once per inflated row. Recycled rows get this holder back from the view tag
            // instead.
            ButterKnife.bind(this, view);
        }
    }
}
