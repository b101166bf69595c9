/*
 * Drives a RecyclerView of wallet transactions. onCreateViewHolder inflates the transaction row
 * layout, and onBindViewHolder hangs a click on the row root that opens TransactionDetailActivity
 * with the entry's main and sub order ids. Holder.bind then fills in the texts and colours. The
 * adapter's list is shared state: Holder reads neighbouring entries from it for the year headers,
 * updateItems swaps it, and addMoreItems appends to it and removes entries with a duplicate
 * basePostId before redrawing.
 */
package com.lanlanix.duser.wallet.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.wallet.entity.TransactionEntity;
import com.lanlanix.duser.wallet.log.TransactionDetailActivity;
import com.lanlanix.duser.wallet.transactionrecord.DTimeUtil;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Holder> {

    private final LayoutInflater inflater;
    private List<TransactionEntity> entities;
    private Context context;

    /**
     * A null list becomes an empty ArrayList; otherwise the caller's list is kept by reference.
     * addMoreItems adds to and removes from this same list, so that list must be mutable.
     */
    public TransactionAdapter(Context context, List<TransactionEntity> entities) {
        this.context = context;
        if (entities == null) {
            this.entities = new ArrayList<>();
        } else {
            this.entities = entities;
        }
        inflater = LayoutInflater.from(context);
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int type) {//override方法
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uitem_transaction, viewGroup, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int i) {//设置adapter的处理
        final TransactionEntity entity = entities.get(i);
        // A fresh listener is set on every bind and captures this entity, so a recycled row's
        // click always opens the item it currently shows.
        holder.llRoot.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(context, TransactionDetailActivity.class);
                intent.putExtra("mainOrderId", entity.getMainOrderId());
                intent.putExtra("subOrderId", entity.getSubOrderId());
                context.startActivity(intent);
            }
        });
        holder.bind(entity, i);
    }

    @Override
    public int getItemCount() {
        return entities.size();//数据的数量
    }

    public class Holder extends RecyclerView.ViewHolder {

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
        @Bind(R.id.ll_root)
        LinearLayout llRoot;

        public Holder(View view) {//获取控件
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(TransactionEntity entity, int position) {//设置数据
            String[] times = DTimeUtil.getTime(entity.getCreateDate());
            // The header text is times[0] of the creation date, while selectTime groups rows by
            // getTitleTime. The shown text and the grouping therefore come from different fields.
            tvYear.setText("" + times[0]);
            if (selectTime(position)) {
                tvYear.setVisibility(View.VISIBLE);
            } else {
                tvYear.setVisibility(View.GONE);
            }
            tvMd.setText("" + times[1]);
            tvTime.setText("" + times[2]);
            tvMoney.setText("¥" + ConvertCurrency.displayUI(entity.getFee()));
            tvType.setText("" + entity.getSubjectName());
            tranType.setText("" + entity.getOrderStatusName());
            // Only these two status names colour the text red; any other name, null included, gets
            // auth_no. Both branches set a colour, so recycled rows are reset.
            if ("待确认".equals(entity.getOrderStatusName()) || "待退款".equals(entity.getOrderStatusName())) {
                tranType.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                tranType.setTextColor(context.getResources().getColor(R.color.auth_no));
            }
        }

        public boolean selectTime(int position) {
            if (position == 0) {
                return true;
            } else {
                return !entities.get(position - 1).getTitleTime().equals(entities.get(position).getTitleTime());
            }
        }
    }

    /**
     * Replaces the list reference outright with no null check, so datas must not be null or
     * getItemCount throws.
     */
    public void updateItems(List<TransactionEntity> datas) {
        this.entities = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends, then deduplicates the whole list by basePostId, keeping the first occurrence. For
     * each i, j walks down from the end and removes later matches, so removals never shift indices
     * still to be visited. For example, ids 1,2,1,3,2 become 1,2,3. The later entry of each pair
     * calls getBasePostId().equals, so that id must not be null.
     */
    public void addMoreItems(List<TransactionEntity> datas1) {
        entities.addAll(datas1);
        for (int i = 0; i < entities.size() - 1; i++) {
            for (int j = entities.size() - 1; j > i; j--) {
                if (entities.get(j).getBasePostId().equals(entities
                        .get(i).getBasePostId())) {
                    entities.remove(j);
                }
            }
        }
        // A full refresh covers both the appended rows and any that were removed.
        notifyDataSetChanged();
    }
}
