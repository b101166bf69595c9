/*
 * Fills each row of a list of recommendation records with avatar and name, consultation type,
 * order status, fee, title and creation time. It also shows the distance and address of the
 * record's GPS point. The distance is measured from the location given to the constructor and
 * shown in m or km; a reverse geocode then fills the address asynchronously. Rows are recycled
 * through a RecordViewHolder kept in each row's tag. The entity is also set as the address view's
 * tag, so a late geocode result only lands on a row still showing its record.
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
import com.lanlanix.entity.DoctorRecommendedRecordEntity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;

import java.math.BigDecimal;
import java.util.List;

public class DoctorRecommendedRecordAdapter extends BaseAdapter {
    /**
     * Kept as passed with no null check, so getCount needs a non-null list.
     */
    private List<DoctorRecommendedRecordEntity> entities;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The viewer's position. When it is null, no distance is measured and no address is looked up.
     */
    private LatLng location;

    public DoctorRecommendedRecordAdapter(List<DoctorRecommendedRecordEntity> entities, Context context, LatLng location) {
        this.entities = entities;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.location = location;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecordViewHolder viewHolder;
        // A new row is inflated and its views are found once; later calls take the holder from the
        // tag. Every view must be overwritten on each call, since the row may be showing a
        // previous record.
        if (view == null) {
            viewHolder = new RecordViewHolder();
            view = inflater.inflate(R.layout.item_doctor_recommended_record, null);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_avatar_outcalllist);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name_outcalllist);
            viewHolder.type = (TextView) view.findViewById(R.id.tv_type_outcalllist);
            viewHolder.price = (TextView) view.findViewById(R.id.tv_price_outcalllist);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_time_outcalllist);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_title_outcalllist);
            viewHolder.distance = (TextView) view.findViewById(R.id.tv_distance_outcalllist);
            viewHolder.address = (TextView) view.findViewById(R.id.tv_address_outcalllist);
            viewHolder.statusText = (TextView) view.findViewById(R.id.tv_consult_state);
            viewHolder.statusIcon = (ImageView) view.findViewById(R.id.iv_consult_state);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) view.getTag();
        }
        final DoctorRecommendedRecordEntity entity = entities.get(i);
        Log.i("item", entity.toString());

        // A record without a user card gets a default name and the placeholder avatar. The avatar
        // is loaded through Glide so that any earlier request on the recycled ImageView is
        // replaced.
        if (entity.getUserCard() != null) {
            Glide.with(context).load(entity.getUserCard().getUserFaceUrl())
                    .placeholder(R.drawable.ic_xt_portrait)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().into(viewHolder.avatar);
            viewHolder.name.setText(entity.getUserCard().getUserName());
        } else {
            Glide.with(context).load(R.drawable.ic_xt_portrait).into(viewHolder.avatar);
            viewHolder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xt_portrait));
            viewHolder.name.setText("无名氏");
        }

        final TextView address = viewHolder.address;
        // The text is cleared and the view retagged before any lookup starts. A recycled row
        // therefore never shows the previous record's address, and callbacks for that record stop
        // matching.
        address.setText("");
        address.setTag(entity);
        // gps must be non-null and hold "latitude,longitude", split at the first comma. For
        // example, "31.2,121.5" gives latitude 31.2 and longitude 121.5. Text without a comma
        // shows "位置未获取".
        String gps = entity.getGps();
        // This local point shadows the location field, which holds the viewer's position.
        LatLng location;
        if (gps.indexOf(",") != -1) {
            double latitude = Double.parseDouble(gps.substring(0, gps.indexOf(",")));
            double longtitude = Double.parseDouble(gps.substring(gps.indexOf(",") + 1, gps.length()));
            Log.i("tag", latitude + ";" + longtitude);
            location = new LatLng(latitude, longtitude);
            // When the viewer's position is null, neither the distance nor the reverse geocode
            // runs, so the address stays empty.
            if (this.location != null) {
                //提示距离计算
                //设置距离
                float distance = NearByUtil.getInstance().getDistance(this.location, location);
                //提示距离转换
                BigDecimal bd;
                // Rounding mode 4 rounds half-up to whole units: 0.3 shows "1m", 86.5 shows "87m",
                // and 2340 becomes 2.34 and shows "2km".
                if (distance < 1 && distance >= 0) {//距离小于1m，以：<bd>m这种形式表示
                    double fixedDistance = 1;
                    bd = new BigDecimal(String.valueOf(fixedDistance));
                    bd = bd.setScale(0, 4);
                } else if (distance >= 1 && distance < 999.5f) {//距离大于1m，小于1000m，以：bd m这种形式表示
                    bd = new BigDecimal(String.valueOf(distance));
                    bd = bd.setScale(0, 4);
                } else {//距离大于1000m，进行单位转换，以：bd km这种形式表示
                    bd = new BigDecimal(String.valueOf(distance / 1000));
                    bd = bd.setScale(0, 4);
                }

                // The suffix uses the same 999.5 threshold as the scaling, and a negative distance
                // shows "位置未获取".
                if (distance >= 0 && distance < 999.5f) {
                    viewHolder.distance.setText(bd + "m");
                } else if (distance >= 999.5f) {
                    viewHolder.distance.setText(bd + "km");
                } else {
                    viewHolder.distance.setText("位置未获取");
                }

                // A reverse geocode is started on every bind of a row that has coordinates. The
                // result goes to the TextView captured in address, only when the code is 1000 and
                // the row still shows this item.
                GeocodeUtil.getInstance().getGeoSearchAddress(context,
                        new LatLonPoint(latitude, longtitude),
                        new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                            }

                            @Override
                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                //定位完成后将位置显示在address上
                                Log.i("tag", i + "");
                                // 1000 is the success code of the reverse geocoding search
                                if (i == AMapException.CODE_AMAP_SUCCESS && address.getTag() == entity) {
                                    address.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                    Log.i("tag", address.getText().toString());
                                }
                            }
                        });
            } else {
                viewHolder.distance.setText("位置未获取");
            }
        } else {
            viewHolder.distance.setText("位置未获取");
        }

        // The literal string "null" is treated like a missing type. "11" and "12" each get their
        // own label and shape. "21" and "22" share the nurse label, and any other code keeps the
        // nurse shape with the "其他" label.
        if (entity.getConsulationType() != null && !entity.getConsulationType().equals("null")) {
            if (entity.getConsulationType().equals("11")) {
                viewHolder.type.setText("咨询");
                viewHolder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_consult));
            } else if (entity.getConsulationType().equals("12")) {
                viewHolder.type.setText("上门");
                viewHolder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_outcall));
            } else {
                if (entity.getConsulationType().equals("22") || entity.getConsulationType().equals("21")) {
                    viewHolder.type.setText("护理");
                    viewHolder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
                } else {
                    viewHolder.type.setText("其他");
                    viewHolder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
                }
            }
        } else {
            // The background is cleared too, so a recycled row does not keep the previous type's
            // shape.
            viewHolder.type.setText("");
            viewHolder.type.setBackground(null);
        }

        // recycled rows may have the icon hidden from an earlier item
        viewHolder.statusIcon.setVisibility(View.VISIBLE);
        // getOrderStatus must be non-null. "9999" means completed, "9990" cancelled, "1111" in
        // treatment and "1000" open to grab. For other codes the icon is hidden and the text is
        // cleared.
        if (entity.getOrderStatus().equals("9999")) {
            viewHolder.statusText.setText("已完成");
            viewHolder.statusIcon.setImageResource(R.drawable.ic_tjjl_ed);
        } else if (entity.getOrderStatus().equals("9990")) {
            viewHolder.statusText.setText("已取消");
            viewHolder.statusIcon.setImageResource(R.drawable.ic_tjjl_cancleed);
        } else if (entity.getOrderStatus().equals("1111")) {
            viewHolder.statusText.setText("诊疗中");
            viewHolder.statusIcon.setImageResource(R.drawable.ic_tjjl_ing);
        } else if (entity.getOrderStatus().equals("1000")) {
            viewHolder.statusText.setText("可抢单");
            viewHolder.statusIcon.setImageResource(R.drawable.ic_tjjl_active);
        } else {
            viewHolder.statusText.setText("");
            viewHolder.statusIcon.setVisibility(View.GONE);
        }

        // Fee and title are set on every bind with no fallback, so the entity's values replace
        // whatever the recycled row showed.
        viewHolder.price.setText(ConvertCurrency.displayUI(entity.getConsultFee()));
        viewHolder.title.setText(entity.getConsulationTitle());
        // Any exception while formatting the creation date clears the time, so a bad date cannot
        // stop the row from being returned.
        try {
            viewHolder.time.setText(DisplayTimeUtil.displayTimeString(entity.getCreateDate()));
        } catch (Exception e) {
            viewHolder.time.setText("");
        }
        return view;
    }

    /**
     * Plain holder of the row's views, filled by findViewById when the row is inflated and stored
     * as the row's tag.
     */
    class RecordViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView type;
        private TextView price;
        private TextView time;
        private TextView title;

        private TextView distance;
        private TextView address;

        private TextView statusText;
        private ImageView statusIcon;
    }
}
