/*
 * Feeds a BaseAdapter list of wallet bill entries, turning each UBillEntity into a transaction
 * row. getView reuses a recycled row through the ViewHolder kept in its tag. It maps the numeric
 * order type and order status codes to label text and colour, and formats the fee and the split
 * creation date. It shows the year header only on the first row of each title-time group.
 * selectTime compares an entry with the one above it, so rows with the same title time must be
 * adjacent for each group's header to appear once.
 */
package com.lanlanix.duser.wallet.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.wallet.entity.UBillEntity;
import com.lanlanix.duser.wallet.transactionrecord.DTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TranLogAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<UBillEntity> entities;
    private Context context;

    /**
     * A null list becomes an empty ArrayList, so getCount returns 0 instead of throwing. A
     * non-null list is held by reference, not copied.
     */
    public TranLogAdapter(Context context, List<UBillEntity> entities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (entities == null) {
            this.entities = new ArrayList<>();
        } else {
            this.entities = entities;
        }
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
        // The position doubles as the id, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. The holder rides in the view's
        // tag so that a reused row skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.uitem_transaction, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UBillEntity item = entities.get(position);
        // orderType is a numeric string, and Integer.valueOf throws on anything else. Codes not
        // listed clear tvType.
        switch (Integer.valueOf(item.getOrderType())) {
            case 11:
                holder.tvType.setText("包年");
                break;
            case 12:
                holder.tvType.setText("包月");
                break;
            case 13:
                holder.tvType.setText("包周");
                break;
            case 21:
                holder.tvType.setText("免费咨询");
                break;
            case 22:
                holder.tvType.setText("图文咨询");
                break;
            case 23:// 直接付款
                holder.tvType.setText("直接付款");
                break;
            case 31:// 上门问诊
                holder.tvType.setText("上门问诊");
                break;
            case 32:// 上门问诊
                holder.tvType.setText("上门问诊");
                break;
            case 41:
                holder.tvType.setText("钱包充值");
                break;
            default:
                holder.tvType.setText("");
                break;
        }
        // Only indices 1 and 2 of the split creation date are used here; the year header text
        // comes from getTitleTime instead.
        String[] times = DTimeUtil.getTime(item.getCreateDate());
        holder.tvYear.setText("" + item.getTitleTime());
        // orderStatus must parse as an integer too, or getView throws NumberFormatException.
        int orderStatus = Integer.valueOf(item.getOrderStatus());
        Log.i("TranLogAdapter", "orderType: " + orderStatus);
        // Statuses not listed clear tranType's text.
        switch (orderStatus) {
            // 1111 and 9990 share the red colour, while 9999 uses auth_no.
            case 1111:// 待确认
                holder.tranType.setTextColor(context.getResources().getColor(R.color.red));
                holder.tranType.setText("待确认");
                break;
            case 9990:// 退款成功
                holder.tranType.setTextColor(context.getResources().getColor(R.color.red));
                holder.tranType.setText("退款成功");
                break;
            case 9999:// 交易成功
                holder.tranType.setTextColor(context.getResources().getColor(R.color.auth_no));
                holder.tranType.setText("交易成功");
                break;
            // This branch sets no colour, so the text keeps whatever colour the recycled row last
            // had.
            default:
                holder.tranType.setText("");
                break;
        }
        // payFee goes through ConvertCurrency.displayUI, and the yuan sign is prefixed to its
        // result.
        holder.tvMoney.setText("¥" + ConvertCurrency.displayUI(item.getPayFee()));
        holder.tvMd.setText("" + times[1]);
        holder.tvTime.setText("" + times[2]);
        // Both branches set visibility because a recycled row can arrive with the header either
        // shown or gone.
        if (selectTime(position)) {
            holder.tvYear.setVisibility(View.VISIBLE);
        } else {
            holder.tvYear.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns true for the first row and for any row whose title time differs from the previous
     * entry's. For example, title times A, A, B give true, false, true. The previous entry's title
     * time must not be null, since equals is called on it.
     */
    public boolean selectTime(int position) {
        if (position == 0) {
            return true;
        } else {
            return !entities.get(position - 1).getTitleTime().equals(entities.get(position).getTitleTime());
        }
    }

    static class ViewHolder {
        @Bind(R.id.tv_year)
        TextView tvYear;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.tranType)
        TextView tranType;
        @Bind(R.id.tv_md)
        TextView tvMd;
        @Bind(R.id.tv_time)
        TextView tvTime;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
