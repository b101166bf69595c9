/*
 * Binds a list of consultation records to ListView rows, one item_outcal row per record, and
 * reuses row views through a ViewHolder stored as each view's tag. getView fills the avatar, name,
 * fee, type badge, title and address from each record. It asks selectTime whether the row starts a
 * new date, so a date header shows only above the first row of each run of equal dates. That
 * grouping holds only when equal dates sit next to each other in the list, and getCount fails if
 * the list is null.
 */
package com.lanlanix.self;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ConsultThisMouthEntity;
import com.lanlanix.util.ImageLoaderUtil;

import java.util.List;

/**
 * 个人中心---我的咨询---本月
 */
class ConsultThisMouthListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy; getCount, getItem, getView and selectTime all
     * read it by position.
     */
    private List<ConsultThisMouthEntity> outcalllist;
    private Context context;

    public ConsultThisMouthListAdapter(List<ConsultThisMouthEntity> outcalllist, Context context) {
        super();
        this.outcalllist = outcalllist;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return outcalllist.size();
    }

    @Override
    public Object getItem(int position) {
        return outcalllist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than record identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its children looked up only here; a recycled row brings its
        // holder from the tag, so every shown field below must be set again to replace the
        // previous record's values.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_outcal, null);

            viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar_outcalllist);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_outcalllist);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type_outcalllist);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price_outcalllist);
            viewHolder.tv_price_end = (TextView) convertView.findViewById(R.id.tv_price_end);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_outcalllist);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_outcalllist);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address_outcalllist);
            viewHolder.lly_distance = (LinearLayout) convertView.findViewById(R.id.lly_location);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConsultThisMouthEntity item = outcalllist.get(position);

        Log.i("item", item.toString());

        // Without a user card the row falls back to the default portrait and a fixed placeholder
        // name, which also overwrites any image or name left on a recycled row.
        if (item.getUserCard() != null) {
            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(context, item.getUserCard().getUserFaceUrl(), viewHolder.iv_avatar, R.drawable.ic_xt_portrait, R.drawable.ic_xt_portrait);
            imageLoaderUtil.showImage();

            viewHolder.tv_name.setText(item.getUserCard().getUserName());
        } else {
            viewHolder.iv_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xt_portrait));
            viewHolder.tv_name.setText("无名氏");
        }

        //设置价格
        viewHolder.tv_price.setText(ConvertCurrency.displayUI(item.getConsultFee()));


        // The type code is compared as a string: null or the text "null" clears the badge, "11"
        // and "12" each get their own label and shape, "21" and "22" share one label, and any
        // other code gets a generic label on that same shape.
        if (item.getConsulationType() != null && !item.getConsulationType().equals("null")) {
            if (item.getConsulationType().equals("11")) {
                viewHolder.tv_type.setText("咨询");
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_consult));
            } else if (item.getConsulationType().equals("12")) {
                viewHolder.tv_type.setText("上门");
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_outcall));
            } else if ((item.getConsulationType().equals("22")) || (item.getConsulationType().equals("21"))) {
                viewHolder.tv_type.setText("护理");
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
            } else {
                viewHolder.tv_type.setText("其他");
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
            }
        } else {
            viewHolder.tv_type.setText("");
            viewHolder.tv_type.setBackground(null);
        }
        viewHolder.tv_time.setVisibility(View.GONE);
        viewHolder.tv_title.setText(item.getConsulationTitle());
        //设置地点

        viewHolder.tv_address.setText(item.getUserAddress());


        // For example, dates [d1, d1, d2] show the header on rows 0 and 2 only, because row 1
        // matches row 0.
        if (selectTime(position)) {
            viewHolder.tvDate.setVisibility(View.VISIBLE);

            viewHolder.tvDate.setText(item.getDate() + "");
        } else {
            viewHolder.tvDate.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 设置展示时间
     */
    public boolean selectTime(int itemPosition) {
        // Row 0 always shows the header; any later row shows it only when its date string differs
        // from the row above, so the previous row's date must not be null.
        if (itemPosition == 0) {
            return true;
        } else {
            String topTiem = outcalllist.get(itemPosition - 1).getDate();
            String downTime = outcalllist.get(itemPosition).getDate();
            return !topTiem.equals(downTime);
        }
    }

    /**
     * Keeps one row's child views so findViewById runs only when that row is first inflated.
     */
    static class ViewHolder {
        private ImageView iv_avatar;
        private TextView tv_type;
        private TextView tv_price;
        private TextView tv_price_end;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_address;

        private TextView tv_distance;
        private LinearLayout lly_distance;
        private TextView tvDate;
    }
}
