/*
 * Backs a list of consultation records, binding each record into a recycled row: the contact's
 * avatar and name, a consultation-type label, an order-status label and icon, the fee, the title
 * and the creation time. When a reference location was supplied and the record's GPS string holds
 * a comma, the row also shows the distance from that location, rounded to metres or kilometres. In
 * that case it also starts an asynchronous reverse geocode that fills in the address. The address
 * view is tagged with its record, so a geocode result that arrives after the row has been recycled
 * for another record is discarded.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.DoctorConsultRecordEntity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;

import java.math.BigDecimal;
import java.util.List;

public class DoctorConsultRecordAdapter extends BaseAdapter {
    private Context context;
    private List<DoctorConsultRecordEntity> consultRecords;
    private LayoutInflater inflater;

    /**
     * Reference point for every row's distance. When it is null, rows show the fallback distance
     * text and no address lookup starts.
     */
    private LatLng location;

    public DoctorConsultRecordAdapter(Context context, List<DoctorConsultRecordEntity> consultRecords, LatLng location) {
        this.consultRecords = consultRecords;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.location = location;
    }

    @Override
    public int getCount() {
        return consultRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return consultRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultRecordHolder holder;
        // New rows are inflated once and their views cached in a holder. Recycled rows reuse that
        // holder, so every field below is reset on each bind.
        if (convertView == null) {
            holder = new ConsultRecordHolder();

            convertView = inflater.inflate(R.layout.item_doctor_consult_record, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar_outcalllist);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_outcalllist);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type_outcalllist);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price_outcalllist);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time_outcalllist);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_outcalllist);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance_outcalllist);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address_outcalllist);
            holder.stateTextView =(TextView)convertView.findViewById(R.id.tv_consult_state);
            holder.stateIconView = (ImageView)convertView.findViewById(R.id.iv_consult_state);
            convertView.setTag(holder);
        } else {
            holder = (ConsultRecordHolder) convertView.getTag();
        }

        final DoctorConsultRecordEntity entity = consultRecords.get(position);
        
        Log.i("item",entity.toString());
        // With a contact card, the avatar loads from the card's face URL with the default portrait
        // as placeholder. Without one, the default portrait and a fixed placeholder name are
        // shown.
        if (entity.getContactsUserCard() != null) {
            Glide.with(context).
                    load(entity.getContactsUserCard().getUserFaceUrl())
                    .placeholder(R.drawable.ic_xt_portrait)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(holder.avatarView);
            holder.nameView.setText(entity.getContactsUserCard().getUserName());
        } else {
            Glide.with(context).load(R.drawable.ic_xt_portrait).into(holder.avatarView);
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xt_portrait));
            holder.nameView.setText("无名氏");
        }


        final TextView addressView = holder.addressView;
        // The tag is set before the text is cleared. The geocode callback compares this tag by
        // identity, so a callback from an earlier bind of the same view finds a different record
        // and leaves the text alone.
        addressView.setTag(entity);
        addressView.setText("");
        
        // getGps must be non-null. The string is split at its first comma, latitude before and
        // longitude after. Both parts must parse as doubles, because a NumberFormatException is
        // not caught here.
        String gps = entity.getGps();

        if(gps.indexOf(",")!=-1)
        {
            double lat = Double.parseDouble(gps.substring(0, gps.indexOf(",")));

            double lng = Double.parseDouble(gps.substring(gps.indexOf(",") + 1, gps.length()));
            Log.i("tag",lat+";"+lng);
            LatLng temp = new LatLng(lat, lng);

        if (location != null) {
            // Values from 0 up to 1 are shown as 1m, values below 1000 are rounded half up to
            // whole metres, and larger values are divided by 1000 and rounded half up to whole
            // kilometres. So 0.4 gives 1m, 250.6 gives 251m, 1499 gives 1km and 1500 gives 2km.
            float dis = NearByUtil.getInstance().getDistance(location, temp);
            
            BigDecimal bigDecimal;
            if(dis<1&&dis>=0)
                bigDecimal = new BigDecimal(String.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP);
            else if(dis>=1&&dis<1000)
                 bigDecimal = new BigDecimal(String.valueOf(dis)).setScale(0, BigDecimal.ROUND_HALF_UP);
            else
                 bigDecimal = new BigDecimal(String.valueOf(dis/1000)).setScale(0,BigDecimal.ROUND_HALF_UP);
            
            // A negative distance falls through to the fallback text, even though a rounded value
            // was computed for it above.
            if (dis>=0&&dis<1000)
                    holder.distanceView.setText(bigDecimal + "m");
            else if(dis>=1000)
                    holder.distanceView.setText(bigDecimal + "km");
            else
                holder.distanceView.setText("位置未获取");

                    // Reverse geocoding runs asynchronously and writes into the addressView
                    // captured for this bind. Only result code 1000 updates the text, and only
                    // while the view is still bound to this record; any other
                    // code leaves it as it was.
                    GeocodeUtil.getInstance().getGeoSearchAddress(context, new LatLonPoint(lat, lng), new GeocodeSearch.OnGeocodeSearchListener() {
                
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                            Log.i("tag",""+i);
                            if (i == AMapException.CODE_AMAP_SUCCESS && addressView.getTag() == entity)
                            {
                                addressView.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                Log.i("tag",addressView.getText().toString());
                            }
                        }
                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                
                        }
                    });
                } else {
                    // Reached when no reference location was given; the address stays empty
                    // because no lookup is started.
                    holder.distanceView.setText("位置未获取");
                }
            }else
            {
                // The GPS string has no comma, so neither a distance nor an address is derived for
                // this row.
                holder.distanceView.setText("位置未获取");
            }

        // A null type, or the literal string "null", clears the type label. "21" and
        // "22" share the nurse label and shape, and unknown codes also use that shape as
        // background.
        if(entity.getConsulationType()!=null&&!entity.getConsulationType().equals("null")) {
            // "11" is a consultation and "12" a house call, and each gets its own label and
            // background shape.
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

        // 复用的视图可能在之前被隐藏了状态图标
        holder.stateIconView.setVisibility(View.VISIBLE);
        // getOrderStatus must be non-null. The four known codes each set a label and an icon; any
        // other code clears the label and hides the icon.
        if(entity.getOrderStatus().equals("9999"))
        {
            holder.stateTextView.setText("已完成");
            holder.stateIconView.setImageResource(R.drawable.ic_tjjl_ed);
        }else if(entity.getOrderStatus().equals("9990"))
        {
            holder.stateTextView.setText("已取消");
            holder.stateIconView.setImageResource(R.drawable.ic_tjjl_cancleed);
        }else if(entity.getOrderStatus().equals("1111")) {
            holder.stateTextView.setText("诊疗中");
            holder.stateIconView.setImageResource(R.drawable.ic_tjjl_ing);
        }
        else if(entity.getOrderStatus().equals("9911"))
        {
            holder.stateTextView.setText("预约中");
            holder.stateIconView.setImageResource(R.drawable.ic_tjjl_order);
        }
        else
        {
            holder.stateTextView.setText("");
            holder.stateIconView.setVisibility(View.GONE);
        }

        holder.priceView.setText(ConvertCurrency.displayUI(entity.getConsultFee()));
        holder.titleView.setText(entity.getConsulationTitle());
        // Any exception from formatting the creation date is swallowed. The row is still returned,
        // with the time text cleared.
        try{
        holder.timeView.setText(DisplayTimeUtil.displayTimeString(entity.getCreateDate()));}
        catch (Exception e){ holder.timeView.setText(""); }
        return convertView;
    }

    /**
     * Plain view cache for one row. Its fields are private, but the enclosing adapter can still
     * reach them because this is an inner class.
     */
    class ConsultRecordHolder{
        private ImageView avatarView;
        private TextView nameView;
        private TextView typeView;
        private TextView priceView;
        private TextView timeView;
        private TextView titleView;
        private TextView distanceView;
        private TextView addressView;
        private TextView stateTextView;
        private ImageView stateIconView;
    }
}
