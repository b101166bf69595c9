/*
 * Lists account flow records, one row each, and shows a time header on a row only when its time
 * differs from the row above it. getView fills the avatar, the sender name, the description, the
 * trade status and the fee formatted by ConvertCurrency.displayUI, and colors and strikes the fee
 * by status. It then asks selectTime whether to show the header.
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

import java.util.ArrayList;
import java.util.List;

public class WaterBillAdapter extends BaseAdapter {
    private Context context;
    private List<UserAccountEntity> entities;

    private final LayoutInflater inflater;

    public WaterBillAdapter(Context context,
                            List<UserAccountEntity> entities) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if(entities==null){
            this.entities = new ArrayList<>();
        }else {
            this.entities = entities;
        }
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_waterbill, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserAccountEntity entity = entities.get(position);

        GlideUtil.getInstance().showRoundedImage(context,holder.ivUser,5,
                entity.getFromUserFaceUrl(),R.drawable.ic_xt_portrait);
        holder.tvName.setText("" + entity.getFromUserName());
        holder.tvContent.setText("" + entity.getDesc());
        holder.tvType.setText("" + entity.getTradeStatus());
        // Refunded fees ("已退款") get the auth_no color and strike-through; all other fees get
        // wallet_y.
        if("已退款".equals(entity.getTradeStatus())){
            holder.tvMoney.setText("" + "+" + ConvertCurrency.displayUI(entity.getFee()));
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.auth_no));
            holder.tvMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                    Paint.ANTI_ALIAS_FLAG);
        }else{
            holder.tvMoney.setText("" + "+" + ConvertCurrency.displayUI(entity.getFee()));
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.wallet_y));
            // Both branches set the flags outright, so a recycled refunded row loses its
            // strike-through here, and any other paint flag is dropped too.
            holder.tvMoney.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        if(selectTime(position)){
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(""+entity.getTime());
        }else {
            holder.tv_time.setVisibility(View.GONE);
            // The time text is set even when hidden, so each row holds its own time either way.
            holder.tv_time.setText(""+entity.getTime());
        }
        return convertView;
    }

    /**
     * A row starts a new time group when it is the first row or when its time string differs from
     * the previous row's. Times A, A, B give true, false, true. The comparison is exact string
     * equality.
     */
    public boolean selectTime(int position){
         if (position==0){
                return true;
            }else {
             int timeCount  = position - 1;
               return ! entities.get(timeCount).getTime().equals(entities.get(position).getTime());
            }
    }

    /**
     * Unlike a static holder, this inner class keeps a reference to its adapter in each instance.
     */
    class ViewHolder {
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
        @Bind(R.id.tv_time)
        TextView tv_time;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
