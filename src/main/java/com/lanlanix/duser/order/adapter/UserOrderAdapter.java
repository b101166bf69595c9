/*
 * Feeds a list of order records into a list view, one row per order. getView reuses a row's holder
 * through the view tag, builds a styled purchase sentence chosen by the order type, fills time and
 * source, styles a status label chosen by the order status, and attaches click handlers. A row
 * click opens one of two detail screens depending on the type, and a source click opens the
 * office's workroom screen. The list is kept by reference: setFilterOrder swaps it and refreshes,
 * and getAllItems hands back the same list.
 */
package com.lanlanix.duser.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.order.ExpertAppointmentDetailsActivity;
import com.lanlanix.duser.order.UserOrderDetailsActivity;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

public class UserOrderAdapter extends BaseAdapter {
    private Context context;
    private List<UserOrderEntity> orders;
    private LayoutInflater inflater;

    /**
     * A null list is replaced by an empty one so getCount returns 0 instead of throwing.
     */
    public UserOrderAdapter(Context context, List<UserOrderEntity> orders) {
        this.context = context;
        if (orders == null) {
            this.orders = new ArrayList<>();
        } else {
            this.orders = orders;
        }
        this.inflater = LayoutInflater.from(this.context);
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
        // The id is just the position, so it names a different order after setFilterOrder swaps
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder tempHolder;
        // A new row is inflated only when the list view has none to recycle; its holder is stored
        // as the tag so a recycled row skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_item_order, null);
            tempHolder = new ViewHolder(convertView);
            convertView.setTag(tempHolder);
        } else {
            tempHolder = (ViewHolder) convertView.getTag();
        }
        final UserOrderEntity entity = orders.get(position);
        SimplifySpanBuild spanHelper;
        SpecialTextUnit unit;
        // Order description text depends on the order type
        switch (Integer.valueOf(entity.getOrderType())) {
            // Builds, for example with fee 1200 and number 2, the text "用 " +
            // ConvertCurrency.displayUI("1200") + "元" coloured with money_color, then " 购买了 2 份 ",
            // the expert card's user name, " 专家门诊预约 " and the appointment date. This case needs a
            // non-null expert card.
            case 104:
                spanHelper = new SimplifySpanBuild(context, tempHolder.tvOrder);
                spanHelper.appendNormalText("用 ");
                // The fee is turned into a string first, so a null fee reaches displayUI as the
                // text "null".
                unit = new SpecialTextUnit(ConvertCurrency.displayUI("" + entity.getFee())
                        + "元", context.getResources().getColor(R.color.money_color));
                spanHelper.appendSpecialUnit(unit);
                spanHelper.appendNormalText(
                        " 购买了 " + entity.getNumber() + " 份 "
                                + entity.getOfficeServiceAttrProficientcard().getUserName() + " 专家门诊预约 ");
                spanHelper.appendNormalText("" + entity.getAppointmentDate());
                tempHolder.tvOrder.setText(spanHelper.build());
                tempHolder.tvSource.setText("来源于 " + entity.getOfficeName());
                tempHolder.tvSource.setVisibility(View.VISIBLE);
                break;
            // Same sentence shape as 104 but with a fixed label, and the date follows the label
            // with no space between them.
            case 105:
                spanHelper = new SimplifySpanBuild(context, tempHolder.tvOrder);
                spanHelper.appendNormalText("用 ");
                unit = new SpecialTextUnit(ConvertCurrency.displayUI("" + entity.getFee())
                        + "元", context.getResources().getColor(R.color.money_color));
                spanHelper.appendSpecialUnit(unit);
                spanHelper.appendNormalText(" 购买了 " + entity.getNumber()
                        + " 份 " + "普通门诊预约");
                spanHelper.appendNormalText("" + entity.getAppointmentDate());
                tempHolder.tvOrder.setText(spanHelper.build());

                tempHolder.tvSource.setText("来源于 " + entity.getOfficeName());
                tempHolder.tvSource.setVisibility(View.VISIBLE);
                break;
            // Same shape again with its own fixed label; the date also follows with no separator.
            case 106:
                spanHelper = new SimplifySpanBuild(context, tempHolder.tvOrder);
                spanHelper.appendNormalText("用 ");
                unit = new SpecialTextUnit(ConvertCurrency.displayUI("" + entity.getFee())
                        + "元", context.getResources().getColor(R.color.money_color));
                spanHelper.appendSpecialUnit(unit);
                spanHelper.appendNormalText(" 购买了 " + entity.getNumber()
                        + " 份 " + "预约到家");
                spanHelper.appendNormalText("" + entity.getAppointmentDate());
                tempHolder.tvOrder.setText(spanHelper.build());

                tempHolder.tvSource.setText("来源于 " + entity.getOfficeName());
                tempHolder.tvSource.setVisibility(View.VISIBLE);
                break;

            // Any other type names the service instead of a fixed label and shows no appointment
            // date.
            default:
                spanHelper = new SimplifySpanBuild(context, tempHolder.tvOrder);
                spanHelper.appendNormalText("用 ");
                unit = new SpecialTextUnit(ConvertCurrency.displayUI("" + entity.getFee())
                        + "元", context.getResources().getColor(R.color.money_color));
                spanHelper.appendSpecialUnit(unit);
                spanHelper.appendNormalText(" 购买了 " + entity.getNumber()
                        + " 份 " + entity.getOfficeServiceName() + " 服务");
                tempHolder.tvOrder.setText(spanHelper.build());
                tempHolder.tvSource.setText("来源于 " + entity.getOfficeName());
                tempHolder.tvSource.setVisibility(View.VISIBLE);
                break;
        }
        // The creation date is shown as stored, with no formatting; a null value shows as "null".
        tempHolder.tvTime.setText("" + entity.getCreateDate());
        tempHolder.tvSource.setText("来源于 " + entity.getOfficeName());
        // Status label and styling depend on the order status
        switch (Integer.valueOf(entity.getOrderStatus())) {
            // Every case writes the same set of properties (text, colour, background, tvOrder
            // padding and background, cancel visibility), because a recycled row would otherwise
            // keep the styling of the order it showed before.
            case 111:
                tempHolder.tvStatus.setText("未处理");
                tempHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.ordercolorred));
                tempHolder.tvStatus.setBackgroundResource(R.drawable.button_round_red);
                tempHolder.tvOrder.setPadding(0, 0, 0, 0);
                tempHolder.tvOrder.setBackgroundColor(context.getResources().getColor(R.color.white));
                tempHolder.tvCancel.setVisibility(View.GONE);
                break;
            // All these status codes render the same completed label in gray.
            case 333:
            case 124:
            case 224:
            case 724:
            case 555:
            case 666:
            case 102:
                tempHolder.tvStatus.setText("已完成");
                tempHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.ordercolorgray));
                tempHolder.tvStatus.setBackgroundResource(R.drawable.button_round_gray);
                tempHolder.tvOrder.setPadding(0, 0, 0, 0);
                tempHolder.tvOrder.setBackgroundColor(context.getResources().getColor(R.color.white));
                tempHolder.tvCancel.setVisibility(View.GONE);
                break;
            case 222:
                tempHolder.tvStatus.setText("处理中");
                tempHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.ordercolorgreen));
                tempHolder.tvStatus.setBackgroundResource(R.drawable.button_round_green);
                tempHolder.tvOrder.setPadding(0, 0, 0, 0);
                tempHolder.tvOrder.setBackgroundColor(context.getResources().getColor(R.color.white));
                tempHolder.tvCancel.setVisibility(View.GONE);
                break;
            // This is the only status that shows the cancel view and gives tvOrder 5 px padding on
            // the bs_bg background; its label matches status 111.
            case 444:
                tempHolder.tvCancel.setVisibility(View.VISIBLE);
                tempHolder.tvStatus.setText("未处理");
                tempHolder.tvOrder.setPadding(5, 5, 5, 5);
                tempHolder.tvOrder.setBackgroundColor(context.getResources().getColor(R.color.bs_bg));
                tempHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.ordercolorred));
                tempHolder.tvStatus.setBackgroundResource(R.drawable.button_round_red);
                break;
            // An unmatched status shows the label followed by the raw code, e.g. status 999 shows
            // "未知类型999"; a plain white colour replaces the rounded drawable background.
            default:
                tempHolder.tvStatus.setText("未知类型" + entity.getOrderStatus());
                tempHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.black));
                tempHolder.tvStatus.setBackgroundColor(context.getResources().getColor(R.color.white));
                tempHolder.tvOrder.setPadding(0, 0, 0, 0);
                tempHolder.tvOrder.setBackgroundColor(context.getResources().getColor(R.color.white));
                tempHolder.tvCancel.setVisibility(View.GONE);
                break;
        }

        // A new listener is set on every getView call, replacing the one from the row's previous
        // use; it captures this call's entity and position.
        convertView.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Types 104, 105 and 106 open the appointment details screen, all others the
                // general order details screen; both receive the Parcelable entity under "entity"
                // and the list position under "index".
                switch (Integer.valueOf(entity.getOrderType())) {
                    case 104:
                    case 105:
                    case 106:
                        Intent m24Intent = new Intent(context, ExpertAppointmentDetailsActivity.class);
                        m24Intent.putExtra("entity", entity);
                        m24Intent.putExtra("index", position);
                        context.startActivity(m24Intent);
                        break;
                    default:
                      Intent processedIntent = new Intent(context, UserOrderDetailsActivity.class);
                        processedIntent.putExtra("entity", entity);
                        processedIntent.putExtra("index", position);
                        context.startActivity(processedIntent);
                        break;
                }

            }
        });
        // Opens the workroom of the order's office, passing the office id as a string; a null id
        // is sent as "null".
        tempHolder.tvSource.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intentToDetail = new Intent(context, PatientEntryWorkroomActivity.class);
                intentToDetail.putExtra(Constant.WORKROOM_ID, entity.getOfficeId() + "");
                context.startActivity(intentToDetail);
            }
        });
        return convertView;
    }

    /**
     * The fields are not private because the generated binder in the same package assigns them
     * directly.
     */
    static class ViewHolder {
        @Bind(R.id.tv_cancel)
        TextView tvCancel;
        @Bind(R.id.tv_order)
        TextView tvOrder;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_source)
        TextView tvSource;
        @Bind(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The list is replaced by reference with no null check, so a null argument makes the next
     * getCount throw; the refresh call rebuilds the visible rows.
     */
    public void setFilterOrder(List<UserOrderEntity> newOrders) {
        this.orders = newOrders;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so a caller's edits show after the next refresh.
     */
    public List<UserOrderEntity> getAllItems() {
        return orders;
    }
}
