/*
 * Turns a list of monthly settlement records into list rows, one per record, and reuses recycled
 * rows through a ViewHolder kept in the view's tag. getView writes the month, the type and both
 * amounts, then sets the icon, the description and the amount visibility from the settlement state
 * text. Taps on the money area open MonthIncomeActivity. Taps on the after-money area open
 * SettlementdetailsActivity, except for unsettled records, which show a toast instead.
 */
package com.lanlanix.dhome.wallet.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.MonthIncomeActivity;
import com.lanlanix.dhome.wallet.SettlementdetailsActivity;
import com.lanlanix.dhome.wallet.entity.MonthSetDet;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.util.ToastUtils;

import java.util.List;

public class MSettlementDetAdapter extends BaseAdapter {
    private BaseActivity activity;
    /**
     * The list is kept by reference, so the caller's later changes show once the adapter is
     * refreshed.
     */
    private  List<MonthSetDet> items;
    private final LayoutInflater inflater;

    public MSettlementDetAdapter(BaseActivity activity,
                                 List<MonthSetDet> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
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
        // The id is just the position, so an id does not stay with its record when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled row is offered. The holder rides on the view's
        // tag, so recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_monthly_billing_details_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MonthSetDet monthSetDet = items.get(position);
        // Concatenating with "" shows a null month or type as the text "null" instead of throwing.
        holder.tvTime.setText("" + monthSetDet.getSettlementMonth());
        holder.tvType.setText("" + monthSetDet.getSettlementType());
        // A formatting failure is only logged. If the balance throws, tvMoney keeps the text of
        // whatever record the recycled row last showed.
        try {
            holder.tvBalance.setText("" + ConvertCurrency.displayUI(monthSetDet.getAccountBalance()));
            holder.tvMoney.setText("" + ConvertCurrency.displayUI(monthSetDet.getSettleBalance()));
        }catch (Exception e){
            Log.e("ldr", "getView: ",e );
        }
        // The unsettled ("未结算"), settled ("已结算") and transferred ("已转移") branches each set the
        // money visibility, the description and the icon, because rows are recycled. Any other
        // type leaves those as the recycled row had them.
        if("未结算".equals(monthSetDet.getSettlementType())){
            holder.tvMoney.setVisibility(View.GONE);
            holder.tvDesc.setText("结算中...");
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.ivType.setImageResource(R.drawable.ic_myjs_accting);
        }else if("已结算".equals(monthSetDet.getSettlementType())){
            holder.tvMoney.setVisibility(View.VISIBLE);
            holder.tvDesc.setVisibility(View.VISIBLE);
            // defaultDesc puts back the layout's own description, which the unsettled branch
            // overwrites with its in-progress text.
            holder.tvDesc.setText(holder.defaultDesc);
            holder.ivType.setImageResource(R.drawable.ic_myjs_accted);
            holder.tvType.setText("已结算");
        }else if("已转移".equals(monthSetDet.getSettlementType())){
            holder.tvMoney.setVisibility(View.VISIBLE);
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(holder.defaultDesc);
            holder.tvType.setText("已转移");
            holder.ivType.setImageResource(R.drawable.ic_myjs_move);
        }
        // The listeners are replaced on each bind, so a click always uses the record captured for
        // this position.
        holder.rlMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MonthIncomeActivity.class);
                intent.putExtra("month",monthSetDet.getSettlementMonth());
                activity.startActivity(intent);
            }
        });
        holder.rlAftermoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("未结算".equals(monthSetDet.getSettlementType())){
                    Log.e("","不能点击");
                    ToastUtils.getInstance().showMessage(activity, "本月金额正在结算中...");
                    return;
                }
                Intent intent = new Intent(activity, SettlementdetailsActivity.class);
                // Only the second hyphen-separated field of the month goes in the extra, so "x-07"
                // sends "07". A month with no hyphen throws ArrayIndexOutOfBoundsException.
                intent.putExtra("month",monthSetDet.getSettlementMonth().split("-")[1]);
                intent.putExtra("flowId",monthSetDet.getFlowId());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_type)
        ImageView ivType;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_balance)
        TextView tvBalance;
        @Bind(R.id.rl_money)
        RelativeLayout rlMoney;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.rl_aftermoney)
        RelativeLayout rlAftermoney;
        CharSequence defaultDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read right after bind and before any record is applied, so it holds the description
            // as inflated from the layout.
            defaultDesc = tvDesc.getText();
        }
    }
}
