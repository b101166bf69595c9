/*
 * Feeds a ListView with studio order rows: the buyer's rounded face and name, the order's creation
 * time, a colored sentence with fee, quantity, service and option, and a status badge. getView
 * reuses rows through a ViewHolder kept in the view's tag. It rebinds every field it touches on
 * each call, since recycled rows carry the previous order's state. Tapping the face opens the
 * buyer's patient details, while tapping elsewhere on the row opens an appointment or general
 * order details screen chosen by order type. updataData swaps in a new list and redraws.
 */
package com.lanlanix.studio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.studio.order.AppointmentOrderDetailsActivity;
import com.lanlanix.studio.order.OrderDetailsActivity;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

public class StudioOrderAdapter extends BaseAdapter {
    private Activity activity;
    private List<OrderEntity> orders;
    private LayoutInflater inflater;

    public StudioOrderAdapter(Activity act, List<OrderEntity> list) {
        this.activity = act;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (list == null) {
            this.orders = new ArrayList<>();
        } else {
            this.orders = list;
        }
        inflater = LayoutInflater.from(act);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflation and view lookup happen only for a fresh row; a recycled row returns its holder
        // through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_workroomorder, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderEntity orderEntity = orders.get(i);
        // The face and name both come from the order's nested UserCard.
        GlideUtil.getInstance().showRoundedImage(activity, holder.ivFace, 5, orderEntity.getUserCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);
        holder.tvName.setText("" + orderEntity.getUserCard().getUserName());
        // If formatting the create date throws, the time text is cleared, so a recycled row does
        // not show the previous order's time.
        try {
            holder.tvTime.setText("" + DisplayTimeUtil.displayTimeString(orderEntity.getCreateDate()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvTime.setText("");
        }


        // The sentence is built in pieces so that only the fee span gets money_color. For a
        // quantity of 2 and a service named X, the middle reads " 购买了 2 份 X", followed directly by
        // "选择了 " and the option name with no separator.
        SimplifySpanBuild spanBuilder = new SimplifySpanBuild(activity, holder.tvContents);
        spanBuilder.appendNormalText("用 ");
        SpecialTextUnit nameUnit = new SpecialTextUnit(ConvertCurrency.displayUI(""+orderEntity.getFee()) + "元", activity.getResources().getColor(R.color.money_color));
        spanBuilder.appendSpecialUnit(nameUnit);
        spanBuilder.appendNormalText(" 购买了 " + orderEntity.getNumber() + " 份 " + orderEntity.getOfficeServiceName());
        spanBuilder.appendNormalText("选择了 " + orderEntity.getOfficeServiceAttrName());
        holder.tvContents.setText(spanBuilder.build());


        // The status string is parsed to an int to match the case labels. The seven codes from 102
        // to 724 share one gray badge, 111 and 444 share the red badge, and 222 gets the green
        // one. Any other code shows the raw status after the unknown-type text.
        switch (Integer.valueOf(orderEntity.getOrderStatus())) {
            case 102:
            case 124:
            case 224:
            case 333:
            case 555:
            case 666:
            case 724:
                holder.tvDeal.setText("已完成");
                holder.tvDeal.setTextColor(activity.getResources().getColor(R.color.ordercolorgray));
                holder.tvDeal.setBackgroundResource(R.drawable.button_round_gray);
                // Each branch resets the contents padding and background as well as the badge,
                // because a recycled row could otherwise keep the padded bs_bg styling set for
                // 444.
                holder.tvContents.setPadding(0,0,0,0);
                holder.tvContents.setBackgroundColor(activity.getResources().getColor(R.color.white));
                break;
            case 111:
                holder.tvDeal.setText("未处理");
                holder.tvDeal.setTextColor(activity.getResources().getColor(R.color.ordercolorred));
                holder.tvDeal.setBackgroundResource(R.drawable.button_round_red);
                holder.tvContents.setPadding(0,0,0,0);
                holder.tvContents.setBackgroundColor(activity.getResources().getColor(R.color.white));
                break;
            case 222:
                holder.tvDeal.setText("处理中");
                holder.tvDeal.setTextColor(activity.getResources().getColor(R.color.ordercolorgreen));
                holder.tvDeal.setBackgroundResource(R.drawable.button_round_green);
                holder.tvContents.setPadding(0,0,0,0);
                holder.tvContents.setBackgroundColor(activity.getResources().getColor(R.color.white));
                break;
            case 444:
                holder.tvDeal.setText("未处理");
                // Only 444 pads the contents by 5 pixels on each side and tints them with bs_bg,
                // which sets it apart from 111 with the same badge.
                holder.tvContents.setPadding(5,5,5,5);
                holder.tvContents.setBackgroundColor(activity.getResources().getColor(R.color.bs_bg));
                holder.tvDeal.setTextColor(activity.getResources().getColor(R.color.ordercolorred));
                holder.tvDeal.setBackgroundResource(R.drawable.button_round_red);
                break;
            default:
                holder.tvDeal.setText("未知类型" + orderEntity.getOrderStatus());
                holder.tvDeal.setTextColor(activity.getResources().getColor(R.color.black));
                // Here the badge gets a plain white color background, which replaces any rounded
                // drawable that a recycled row may still carry.
                holder.tvDeal.setBackgroundColor(activity.getResources().getColor(R.color.white));
                holder.tvContents.setPadding(0,0,0,0);
                holder.tvContents.setBackgroundColor(activity.getResources().getColor(R.color.white));
                break;
        }

        // The face has its own listener, so taps on it open the buyer's details rather than the
        // order details.
        holder.ivFace.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity, PatientDetailsActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, orderEntity.getUserCard().getUserSeqId());
                activity.startActivity(intent);
            }
        });


        convertView.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Calling equals on the literals lets a null order type fall through to
                // OrderDetailsActivity. Only 104, 105 and 106 open
                // AppointmentOrderDetailsActivity.
                if ("104".equals(orderEntity.getOrderType()) || "105".equals(orderEntity.getOrderType()) || "106".equals(orderEntity.getOrderType())) {
                    Intent intent = new Intent(activity, AppointmentOrderDetailsActivity.class);
                    // Both screens get the row position under index and the order itself under
                    // entity.
                    intent.putExtra("index", i);
                    intent.putExtra("entity", orderEntity);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, OrderDetailsActivity.class);
                    intent.putExtra("index", i);
                    intent.putExtra("entity", orderEntity);
                    activity.startActivity(intent);
                }
            }
        });


        return convertView;
    }

    public void updataData(List<OrderEntity> list) {
        // The new list replaces the old reference, and notifyDataSetChanged makes the ListView
        // call getCount and getView again.
        this.orders = list;

        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.iv_face)
        ImageView ivFace;

        @Bind(R.id.tv_name)
        TextView tvName;

        @Bind(R.id.tv_time)
        TextView tvTime;

        @Bind(R.id.tv_cancle)
        TextView tvCancle;

        @Bind(R.id.tv_contents)
        TextView tvContents;

        @Bind(R.id.tv_deal)
        TextView tvDeal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
