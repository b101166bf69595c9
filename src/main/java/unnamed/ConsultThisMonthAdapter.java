/*
 * Binds this month's consultation entries to ListView rows, with a date header on the first entry
 * of each day. getView fills a cached holder with the avatar loaded through Glide, the name, a fee
 * formatted by ConvertCurrency, a coloured type badge, the title and the address. selectTime
 * compares each entry's date with the entry before it, so rows are grouped by day only when the
 * list is already ordered by date.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ConsultThisMouthEntity;

import java.util.List;

public class ConsultThisMonthAdapter extends BaseAdapter {

    /**
     * The list is indexed directly by position in getView and selectTime, and its size is the row
     * count.
     */
    private List<ConsultThisMouthEntity> entities;
    private LayoutInflater inflater;
    private Context context;

    public ConsultThisMonthAdapter(List<ConsultThisMouthEntity> entities, Context context) {
        this.entities = entities;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated only when no recycled view is passed in, and every view lookup is
        // cached in the tag for later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_outcal, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar_outcalllist);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_outcalllist);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type_outcalllist);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price_outcalllist);
            holder.priceEndView = (TextView) convertView.findViewById(R.id.tv_price_end);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time_outcalllist);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_outcalllist);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address_outcalllist);
            holder.locationLayout = (LinearLayout) convertView.findViewById(R.id.lly_location);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsultThisMouthEntity entity = entities.get(position);
        Log.i("item", entity.toString());
        // Without a user card the row gets the placeholder portrait and a fixed anonymous name.
        // Both branches set both views, so a recycled row never shows the previous user's face or
        // name.
        if (entity.getUserCard() != null) {
            // Glide shows the placeholder while loading, caches both the source and the resized
            // image on disk, and center-crops the result into the avatar.
            Glide.with(context).load(entity.getUserCard().getUserFaceUrl()).placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.avatarView);
            holder.nameView.setText(entity.getUserCard().getUserName());
        } else {
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xt_portrait));
            holder.nameView.setText("无名氏");
        }
        holder.priceView.setText(ConvertCurrency.displayUI(entity.getConsultFee()));
        // Both a null type and the literal string "null" count as missing. In that case the badge
        // text is cleared and its background removed, so a recycled row loses the old badge.
        if (entity.getConsulationType() != null && !entity.getConsulationType().equals("null")) {
            if (entity.getConsulationType().equals("11")) {
                holder.typeView.setText("咨询");
                holder.typeView.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_consult));
            } else if (entity.getConsulationType().equals("12")) {
                holder.typeView.setText("上门");
                holder.typeView.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_outcall));
            } else if (entity.getConsulationType().equals("22") || entity.getConsulationType().equals("21")) {
                holder.typeView.setText("护理");
                holder.typeView.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
            } else {
                holder.typeView.setText("其他");
                holder.typeView.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
            }
        } else {
            holder.typeView.setText("");
            holder.typeView.setBackground(null);
        }
        // The time view is hidden on every bind and is never filled in.
        holder.timeView.setVisibility(View.GONE);
        holder.titleView.setText(entity.getConsulationTitle());
        holder.addressView.setText(entity.getUserAddress());
        // The date header shows only where selectTime reports the start of a new day, and it is
        // hidden otherwise so recycled rows drop stale headers.
        if (selectTime(position)) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(entity.getDate() + "");

        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView typeView;
        private TextView priceView;
        private TextView priceEndView;
        private TextView timeView;
        private TextView titleView;
        private TextView addressView;
        private LinearLayout locationLayout;
        private TextView dateView;
    }

    /**
     * Returns true for position 0 and wherever the date differs from the previous entry's date.
     * For example, with dates A, A, B, positions 0 and 2 return true and position 1 returns false.
     * Dates are compared with equals, so the previous entry's date must not be null.
     */
    public boolean selectTime(int position) {
        if (position == 0) {
            return true;
        } else {//  如果当前不是第一条，那么判断当前订单与上一条订单是否为同一天
            if (!entities.get(position - 1).getDate().equals(entities.get(position).getDate())) {
                return true;
            } else {
                return false;
            }
        }
    }
}
