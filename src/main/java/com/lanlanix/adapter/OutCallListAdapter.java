/*
 * Shows out-call consultation entries, one row each: the requester's avatar and name, a
 * consultation type badge, the fee, a title, a relative creation time, and the distance from a
 * user location given at construction. Each entry's "lat,lng" GPS string is split into
 * coordinates. When the user location is also known, the distance is formatted in metres or
 * kilometres and a reverse geocode request starts. That request's callback fills in the address
 * later, so the row's address can change after getView has returned. feeMode, fixed for the
 * adapter's life, decides whether prices are shown.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanlanix.entity.OutCallListEntity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;

import java.math.BigDecimal;
import java.util.List;

public class OutCallListAdapter extends BaseAdapter {
    private List<OutCallListEntity> entities;
    private Context context;
    private LayoutInflater inflater;
    private LatLng userLocation;
    /**
     * 0 shows each entry's fee; any other value hides both price views on every row.
     */
    private int feeMode;

    public OutCallListAdapter(List<OutCallListEntity> entities, Context context, LatLng userLocation, int feeMode){
        this.entities=entities;
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.userLocation=userLocation;
        this.feeMode=feeMode;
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
        OutCallListHolder holder=null;
        if(convertView==null){
            holder=new OutCallListHolder();
            // Child views are looked up once per inflated row and kept in the holder stored as the
            // tag, so recycled rows reuse them.
            convertView=inflater.inflate(R.layout.item_outcalllist, null);
            holder.avatar=(ImageView)convertView.findViewById(R.id.iv_avatar_outcalllist);
            holder.name=(TextView)convertView.findViewById(R.id.tv_name_outcalllist);
            holder.type=(TextView)convertView.findViewById(R.id.tv_type_outcalllist);
            holder.price=(TextView)convertView.findViewById(R.id.tv_price_outcalllist);
            holder.priceEnd=(TextView)convertView.findViewById(R.id.tv_price_end);
            holder.time=(TextView)convertView.findViewById(R.id.tv_time_outcalllist);
            holder.title=(TextView)convertView.findViewById(R.id.tv_title_outcalllist);
            holder.distance=(TextView)convertView.findViewById(R.id.tv_distance_outcalllist);
            holder.address=(TextView)convertView.findViewById(R.id.tv_address_outcalllist);
            holder.locationLayout= (LinearLayout) convertView.findViewById(R.id.lly_location);
            convertView.setTag(holder);
        }else{
            holder=(OutCallListHolder)convertView.getTag();
        }
        OutCallListEntity entity=entities.get(position);
        // Logs every entry's toString each time a row is bound, including on scrolling.
        Log.i("item",entity.toString());
        //头像和姓名
        if(entity.getContactsCard()!=null){
            //头像设置
            Glide.with(context).load(entity.getContactsCard().getUserFaceUrl()).placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.avatar);

            holder.name.setText(entity.getContactsCard().getUserName());


        }else{
            //头像设置
            Glide.with(context).load(R.drawable.ic_xt_portrait).centerCrop().into(holder.avatar);
            // Without a contacts card, the avatar falls back to the default portrait drawable and
            // the name to this fixed placeholder.
            holder.name.setText("无名氏");
        }
        //距离
        final TextView address = holder.address;
         // The gps value must be non-null, since indexOf is called on it with no check.
         final String gps=entity.getGps();
         // Clearing the address and tagging the view with this row's gps happens before any lookup
         // starts. A reply that comes after the view is recycled for another entry then finds a
         // different tag.
         address.setText("");
         address.setTag(gps);

        if(gps.indexOf(",")!=-1){
            holder.locationLayout.setVisibility(View.VISIBLE);

            // Text before the first comma is the latitude and the rest is the longitude:
            // "30.5,114.3" gives 30.5 and 114.3. A part that is not a number makes parseDouble
            // throw NumberFormatException.
            double lat=Double.parseDouble(gps.substring(0, gps.indexOf(",")));
            double lng=Double.parseDouble(gps.substring(gps.indexOf(",")+1, gps.length()));
            LatLng oLatLng=new LatLng(lat,lng);
            if(userLocation!=null){
                // The formatting below treats this value as metres.
                float distance= NearByUtil.getInstance().getDistance(userLocation, oLatLng);
                BigDecimal b = null;
                // Under 1 m shows as 1 m, and 1 to 999 m is rounded half up to whole metres.
                // Anything else is divided by 1000 and rounded to whole km: 1499 gives 1km and
                // 1500 gives 2km. 999.6 shows as "1km".
                if(distance<1&&distance>=0){
                    b = new BigDecimal(String.valueOf(1)).setScale(0,
                            BigDecimal.ROUND_HALF_UP);
                }else if(distance>=1&&distance<999.5f){
                    b = new BigDecimal(String.valueOf(distance)).setScale(0,
                            BigDecimal.ROUND_HALF_UP);
                }else{
                    b = new BigDecimal(String.valueOf(distance/1000)).setScale(0,
                            BigDecimal.ROUND_HALF_UP);
                }

                // A negative distance reaches the last branch of both chains. b is computed from
                // distance/1000, but only the location-unavailable text is shown.
                if(distance>=0&&distance<999.5f){
                    holder.distance.setText(b+"m");
                }else if(distance>=999.5f){
                    holder.distance.setText(b+"km");
                }
                else{
                    holder.distance.setText("位置未获取");
                }
                // The reverse geocode result arrives later through the callback, which is why the
                // TextView is captured in the final local address. Only result code 1000 for the
                // gps still tagged on that view writes the formatted address.
                GeocodeUtil.getInstance().getGeoSearchAddress(context, new LatLonPoint(lat,lng), new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        Log.i("tag",i+"");
                        if(i==AMapException.CODE_AMAP_SUCCESS&&gps.equals(address.getTag())){
                            address.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            Log.i("tag",address.getText().toString());
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });

            }else{
                // Without a user location there is no distance and no address lookup, so the
                // address text stays empty.
                holder.distance.setText("位置未获取");
            }
        }else{
            // A gps string with no comma skips parsing, the distance and the address lookup
            // altogether.
            holder.distance.setText("位置未获取");
        }

        //问诊类型
        if(entity.getConsultType()!=null&&!entity.getConsultType().equals("null")){
            // Reached only when the type is non-null and not the literal text "null". Codes 11 and
            // 12 have their own label and shape, 21 and 22 share the nursing label, and any other
            // code shows 其他 with the nursing shape.
            if (entity.getConsultType().equals("11")) {
                holder.type.setText("咨询");
                holder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_consult));
            } else if (entity.getConsultType().equals("12")) {
                holder.type.setText("上门");
                holder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_outcall));
            } else if(entity.getConsultType().equals("22")||entity.getConsultType().equals("21")){
                holder.type.setText("护理");
                holder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
            }else{
                holder.type.setText("其他");
                holder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
            }
        }else{
            // The background is cleared too, since a recycled row may still carry the badge of an
            // earlier type.
            holder.type.setText("");
            holder.type.setBackground(null);
        }

        //价格
        if(feeMode==0){
            holder.price.setText(ConvertCurrency.displayUI(entity.getConsultFee()));
        }else{
            // feeMode is the same for every row, so within one adapter the price views are either
            // shown on all rows or hidden on all.
            holder.price.setVisibility(View.GONE);
            holder.priceEnd.setVisibility(View.GONE);
        }

        //标题
        holder.title.setText(entity.getConsulationTitle());
        //时间
        try {
            // Any exception while formatting the time is logged, and the time text is then
            // cleared.
            holder.time.setText(DisplayTimeUtil.displayTimeString(entity.getCreateTime()));
        }catch (Exception e){
            Log.w("item", "time format failed", e);
            holder.time.setText("");
        }

        return convertView;
    }

    /**
     * A plain cache of one row's views, filled when the row is inflated. The enclosing adapter
     * reads its private fields directly, which Java permits for an inner class.
     */
    class OutCallListHolder{
        private ImageView avatar;
        private TextView name;
        private TextView type;
        private TextView price;
        private TextView priceEnd;
        private TextView time;
        private TextView title;
        private TextView distance;
        private TextView address;
        private LinearLayout locationLayout;
    }
}
