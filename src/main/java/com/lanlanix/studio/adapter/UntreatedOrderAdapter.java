/*
 * Shows a list of orders as rows and routes taps on a row, its avatar or its source line to other
 * screens. getView reuses a row through the ViewHolder stored in its tag. It then fills the
 * avatar, name and time, a content sentence chosen by order type and a status badge chosen by
 * order status, and sets fresh click listeners. All of this reads the shared orders list, which
 * updataData, addFooterItems and addHeaderItems change before calling notifyDataSetChanged so the
 * list redraws.
 */
package com.lanlanix.studio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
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
import com.lanlanix.studio.MemberEntryWorkroomActivity;
import com.lanlanix.studio.WorkroomActivity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.studio.order.AppointmentOrderDetailsActivity;
import com.lanlanix.studio.order.OrderDetailsActivity;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.widget.OnClickFastListener;

import java.util.List;

public class UntreatedOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list that getCount, getView and the click listeners all index into; updataData and
     * addHeaderItems can replace it.
     */
    private List<OrderEntity> orders;
    private LayoutInflater inflater;

    public UntreatedOrderAdapter(Context context, List<OrderEntity> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as id, so an id belongs to a slot and not to an order, and it
        // shifts when items are added in front.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // On first use of a row, inflate it and keep its bound ViewHolder in the tag; a recycled
        // row gets its holder back from the tag without looking up views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_workroomorder, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderEntity order = orders.get(position);
        GlideUtil.getInstance().showRoundedImage(context, holder.ivFace, 5, order.getUserCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);
        // Concatenating with an empty string makes a null user name show as the text null.
        holder.tvName.setText("" + order.getUserCard().getUserName());
        // A failure to format the date is logged and clears the time, and the rest of the row is still filled.
        try {
            holder.tvTime.setText("" + DisplayTimeUtil.displayTimeString(order.getCreateDate()));
        } catch (Exception e) {
            Log.e("UntreatedOrderAdapter", "getView: ", e);
            holder.tvTime.setText("");
        }

        SimplifySpanBuild build = null;
        // The order type is a numeric string, and a value that isn't a number makes
        // Integer.valueOf throw a NumberFormatException. Types 104 to 106 add the appointment date
        // after the item text, with 104 naming the card holder. Other types name the office
        // service and show no date.
        switch (Integer.valueOf(order.getOrderType())) {
        case 104:
            build = new SimplifySpanBuild(context, holder.tvContents);
            build.appendNormalText("用 ");
            // The fee is formatted by ConvertCurrency, suffixed with 元 and appended as a span in
            // the money color, so the price stands out from the normal text around it.
            build.appendSpecialUnit(new SpecialTextUnit(ConvertCurrency.displayUI("" + order.getFee()) + "元", context.getResources().getColor(R.color.money_color)));
            build.appendNormalText(" 购买了 " + order.getNumber()+" 份 " +order.getOfficeServiceAttrProficientcard().getUserName()+" 专家门诊预约 ");
            build.appendNormalText(""+order.getAppointmentDate());

            holder.tvContents.setText(build.build());



            // Every type branch sets the source text and makes it visible, so a recycled row never
            // keeps the source of another order.
            holder.tvSource.setText("来源于 " + order.getFromOfficeName());
            holder.tvSource.setVisibility(View.VISIBLE);
            break;
        case 105:

            build = new SimplifySpanBuild(context, holder.tvContents);
            build.appendNormalText("用 ");
            build.appendSpecialUnit(new SpecialTextUnit(ConvertCurrency.displayUI("" + order.getFee()) + "元", context.getResources().getColor(R.color.money_color)));
            build.appendNormalText(" 购买了 " + order.getNumber() + " 份 普通门诊预约");
            build.appendNormalText(""+order.getAppointmentDate());

            holder.tvContents.setText(build.build());

            holder.tvSource.setText("来源于 " + order.getFromOfficeName());
            holder.tvSource.setVisibility(View.VISIBLE);
            break;

        case 106:
            build = new SimplifySpanBuild(context, holder.tvContents);
            build.appendNormalText("用 ");
            build.appendSpecialUnit(new SpecialTextUnit(ConvertCurrency.displayUI("" + order.getFee()) + "元", context.getResources().getColor(R.color.money_color)));
            build.appendNormalText(" 购买了 " + order.getNumber() + " 份 预约到家");
            build.appendNormalText(""+order.getAppointmentDate());
            holder.tvContents.setText(build.build());

            holder.tvSource.setText("来源于 " + order.getFromOfficeName());
            holder.tvSource.setVisibility(View.VISIBLE);
            break;
        default:
            build = new SimplifySpanBuild(context, holder.tvContents);
            build.appendNormalText("用 ");
            build.appendSpecialUnit(new SpecialTextUnit(ConvertCurrency.displayUI("" + order.getFee()) + "元", context.getResources().getColor(R.color.money_color)));
            build.appendNormalText(" 购买了 " + order.getNumber() + " 份 " + order.getOfficeServiceName() + " 服务");

            holder.tvContents.setText(build.build());

            holder.tvSource.setText("来源于 " + order.getFromOfficeName());
            holder.tvSource.setVisibility(View.VISIBLE);
            break;
        }

        // Each status branch sets the badge text, color and background and resets the content
        // padding and background, so a recycled row keeps nothing of the order it showed before.
        // Codes 111 and 444 show unprocessed in red, the six codes from 124 to 724 show completed
        // in gray, and 222 shows in progress in green.
        switch (Integer.valueOf(order.getOrderStatus())) {
        case 111:
        case 444:
            holder.tvDeal.setText("未处理");
            holder.tvDeal.setTextColor(context.getResources().getColor(R.color.ordercolorred));
            holder.tvDeal.setBackgroundResource(R.drawable.button_round_red);
            holder.tvContents.setPadding(0, 0, 0, 0);
            holder.tvContents.setBackgroundColor(context.getResources().getColor(R.color.white));
            break;
        case 124:
        case 224:
        case 333:
        case 555:
        case 666:
        case 724:
            holder.tvDeal.setText("已完成");
            holder.tvDeal.setTextColor(context.getResources().getColor(R.color.ordercolorgray));
            holder.tvDeal.setBackgroundResource(R.drawable.button_round_gray);
            holder.tvContents.setPadding(0, 0, 0, 0);
            holder.tvContents.setBackgroundColor(context.getResources().getColor(R.color.white));
            break;
        case 222:
            holder.tvDeal.setText("处理中");
            holder.tvDeal.setTextColor(context.getResources().getColor(R.color.ordercolorgreen));
            holder.tvDeal.setBackgroundResource(R.drawable.button_round_green);
            holder.tvContents.setPadding(0, 0, 0, 0);
            holder.tvContents.setBackgroundColor(context.getResources().getColor(R.color.white));
            break;
        default:
            // Unlisted codes show the raw status after the unknown-type label, in black on white;
            // the plain color replaces any rounded drawable left from a reused row.
            holder.tvDeal.setText("未知类型" + order.getOrderStatus());
            holder.tvDeal.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvDeal.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tvContents.setPadding(0, 0, 0, 0);
            holder.tvContents.setBackgroundColor(context.getResources().getColor(R.color.white));
            break;
        }
        // Listeners are set again on every call because rows are recycled; without this a reused
        // row would still open the order it showed earlier.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the raw type string, so types 104, 105 and 106 open the appointment
                // details screen and all others the general one. Both get the position as index
                // and the entity read from the list at click time.
                if ("104".equals(order.getOrderType()) || "105".equals(order.getOrderType()) || "106".equals(order.getOrderType())) {
                    //预约类型
                    Intent intent = new Intent(context, AppointmentOrderDetailsActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("entity", (Parcelable) orders.get(position));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("entity", (Parcelable) orders.get(position));
                    context.startActivity(intent);
                }
            }
        });

        holder.tvSource.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                String office_id = order.getOfficeId();
                // The helper classifies the order's office by id; values other than 1, 2 and 3
                // fall through the switch and nothing happens.
                int memberTypeOfStudios = MyStudioInfoDBHelper.getInstance().getMemberTypeOfStudios(office_id);
                switch (memberTypeOfStudios) {
                case 1:
                    //1-非成员工作室
                    Log.e("UntreatedOrderAdapter", "非成员点击");
                    break;
                case 2:
                    //2-成员工作室
                    Intent intent = new Intent(context, MemberEntryWorkroomActivity.class);
                    intent.putExtra(Constant.WORKROOM_ID, order.getOfficeId() + "");
                    context.startActivity(intent);
                    break;
                case 3:
                    //3-自有工作室
                    Intent intent2 = new Intent(context, WorkroomActivity.class);
                    intent2.putExtra(Constant.WORKROOM_ID, order.getOfficeId() + "");
                    context.startActivity(intent2);
                    break;
                }
            }
        });


        holder.ivFace.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(context, PatientDetailsActivity.class);
                // Reads the order from the list at click time by position and passes its user
                // card's sequence id to the patient details screen.
                intent.putExtra(Constant.USER_SEQ_ID, orders.get(position).getUserCard().getUserSeqId());
                context.startActivity(intent);
            }
        });
        return convertView;

    }

    /**
     * Returns the backing list itself, so changes the caller makes to it are seen by the adapter.
     */
    public List<OrderEntity> getAllItems() {
        return orders;
    }

    /**
     * Adopts the caller's list by reference, so later edits to that list affect the adapter too.
     */
    public void updataData(List<OrderEntity> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so whoever passed that list in sees the new items in
     * it as well.
     */
    public void addFooterItems(List<OrderEntity> items) {
        orders.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Prepends by appending the current orders to the passed list and adopting it: items [A, B]
     * with orders [C] give [A, B, C], held in the caller's list object.
     */
    public void addHeaderItems(List<OrderEntity> items) {
        items.addAll(orders);
        orders = items;
        notifyDataSetChanged();
    }

    /**
     * Holds the row widgets; ButterKnife fills the fields from their Bind ids in the constructor,
     * and the holder stays in the row's tag for reuse.
     */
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
        @Bind(R.id.tv_source)
        TextView tvSource;
        @Bind(R.id.tv_deal)
        TextView tvDeal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
