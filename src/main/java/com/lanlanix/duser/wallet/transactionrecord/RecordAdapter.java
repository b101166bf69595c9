/*
 * Renders each transaction row of the list. convert splits the item's create date with DTimeUtil
 * into a month title, month-day and time, formats the fee, and colours the status text. The month
 * title is shown only on the first row of each run of equal titleTime values. The adapter shares
 * its list with TransactionRecordActivity, which fills titleTime before notifying.
 */
package com.lanlanix.duser.wallet.transactionrecord;

import android.content.Context;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.wallet.entity.TransactionEntity;

import java.util.List;

public class RecordAdapter extends SuperBaseAdapter<TransactionEntity> {
    /**
     * The same list instance given to the superclass is kept so selectTime can compare a row with
     * the one before it.
     */
    private List<TransactionEntity> entities;
    private Context context;

    public RecordAdapter(Context context, List<TransactionEntity> list) {
        super(context, list);
        this.entities = list;
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, TransactionEntity item, final int position) {

        // The title text is set on every row, and the visibility below decides whether it appears.
        String[] times = DTimeUtil.getTime(item.getCreateDate());
        holder.setText(R.id.tv_year, times[0] + "");
        // A month header appears only when the month changes. Rows from the same month must
        // therefore be adjacent in the list for one header to cover them.
        if (selectTime(position)) {
            holder.setVisible(R.id.tv_year, true);
        } else {
            holder.setVisible(R.id.tv_year, false);
        }
        holder.setText(R.id.tv_md, times[1] + "");
        holder.setText(R.id.tv_time, times[2] + "");
        holder.setText(R.id.tv_money, "¥" + ConvertCurrency.displayUI(item.getFee()));

        holder.setText(R.id.tv_type, item.getSubjectName() + "");
        holder.setText(R.id.tranType, item.getOrderStatusName() + "");
        // The three pending statuses "待确认", "待退款" and "待接受" are shown in red, and every other
        // status uses the auth_no colour.
        if ("待确认".equals(item.getOrderStatusName()) || "待退款".equals(item.getOrderStatusName()) || "待接受".equals(item.getOrderStatusName())) {
            holder.setTextColor(R.id.tranType, context.getResources().getColor(R.color.red));
        } else {
            holder.setTextColor(R.id.tranType, context.getResources().getColor(R.color.auth_no));
        }
    }

    /**
     * For titleTime values "2017年09月", "2017年09月", "2017年08月" this returns true, false, true.
     * Position 0 always shows its header.
     */
    public boolean selectTime(int position) {
        if (position == 0) {
            return true;
        } else if (entities.get(position - 1).getTitleTime().equals(entities.get(position).getTitleTime())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, TransactionEntity item) {
        return R.layout.uitem_transaction;
    }
}
