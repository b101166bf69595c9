/*
 * Lists a month's income records, one row each, and reuses recycled rows through a ViewHolder kept
 * in the view's tag. getView fills the sender name, the description, the avatar (through
 * GlideUtil), the trade status and the fee formatted by ConvertCurrency.displayUI. It then styles
 * the fee by status and splits the record time across two text views.
 */
package com.lanlanix.dhome.wallet.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.entity.UserAccountEntity;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.util.GlideUtil;

import java.util.List;

public class MonthIncomAdapter extends BaseAdapter {
    private Context context;
    private  List<UserAccountEntity> entities;
    private final LayoutInflater inflater;

    public MonthIncomAdapter(Context context,
                               List<UserAccountEntity> entities) {
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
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
        // The id is the position itself, not a record key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is recycled. The holder is kept as the view's tag, so
        // reuse skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_monthincome, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserAccountEntity entity = entities.get(position);
        // Concatenating with "" shows a null value as "null" rather than throwing.
        holder.tvName.setText("" + entity.getFromUserName());
        holder.tvContent.setText("" + entity.getDesc());
        GlideUtil.getInstance().
                showRoundedImage(context,holder.ivUser,5,
                        entity.getFromUserFaceUrl(),R.drawable.ic_xt_portrait);
        holder.tvType.setText("" + entity.getTradeStatus());
        // Refunded records ("已退款") keep the same "+" amount but use the auth_no color and
        // strike-through; all other records use wallet_y.
        if("已退款".equals(entity.getTradeStatus())){
            holder.tvMoney.setText("" + "+" + ConvertCurrency.displayUI(entity.getFee()));
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.auth_no));
            // setFlags replaces every paint flag with just strike-through and anti-alias. The
            // other branch clears only the strike-through bit and keeps the rest. That clearing
            // matters because a recycled refunded row would otherwise stay struck through.
            holder.tvMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                    Paint.ANTI_ALIAS_FLAG);
        }else{
            holder.tvMoney.setText("" + "+" + ConvertCurrency.displayUI(entity.getFee()));
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.wallet_y));
            holder.tvMoney.getPaint().setFlags(holder.tvMoney.getPaint().getFlags()
                    & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The time is split on single spaces, so "d t" puts "d" in the first view and "t" in the
        // second. A time with no space throws ArrayIndexOutOfBoundsException, and any third field
        // is ignored.
        String[] strings = entity.getTime().split(" ");
        holder.tvTimespecific1.setText("" + strings[0]);
        holder.tvTimespecific2.setText("" + strings[1]);
        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_timespecific1)
        TextView tvTimespecific1;
        @Bind(R.id.tv_timespecific2)
        TextView tvTimespecific2;
        @Bind(R.id.iv_user)
        ImageView ivUser;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
