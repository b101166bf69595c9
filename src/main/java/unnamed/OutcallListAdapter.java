/*
 * Feeds a ListView with one row per consultation request, reusing rows through a view holder
 * stored in the row's tag. getView binds the contact's avatar and name, the distance from the
 * adapter's location, and an address filled in asynchronously by reverse geocoding. It also sets a
 * type label chosen from the consult type code, the fee, the title and a display time. The address
 * callback writes only if the row still shows the same entity, because rows are recycled while
 * lookups are pending.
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
import com.lanlanix.entity.DoctorSearchConsultEntity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;

import java.math.BigDecimal;
import java.util.List;

public class OutcallListAdapter extends BaseAdapter {

    /**
     * Held as passed in, not copied; getCount, getItem and getView read it directly.
     */
    private List<DoctorSearchConsultEntity> consults;     //问题列表
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; rows then show 位置未获取 and no address lookup is made.
     */
    private LatLng location;

    /**
     * The inflater is built once from the context and reused for every new row.
     */
    public OutcallListAdapter(Context context, List<DoctorSearchConsultEntity> consults, LatLng location) {
        this.consults = consults;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.location = location;
    }

    @Override
    public int getCount() {
        return consults.size();
    }

    @Override
    public Object getItem(int position) {
        return consults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OutcallViewHolder holder;
        // A row is inflated only when nothing is recycled; a reused row keeps its previous values,
        // so each field below is set again on every call.
        if (convertView == null) {
            holder = new OutcallViewHolder();
            convertView = inflater.inflate(R.layout.item_outcalllist, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar_outcalllist);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name_outcalllist);
            holder.type = (TextView) convertView.findViewById(R.id.tv_type_outcalllist);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price_outcalllist);
            holder.priceEnd = (TextView) convertView.findViewById(R.id.tv_price_end);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time_outcalllist);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title_outcalllist);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_distance_outcalllist);
            holder.address = (TextView) convertView.findViewById(R.id.tv_address_outcalllist);
            holder.locationLayout = (LinearLayout) convertView.findViewById(R.id.lly_location);
            convertView.setTag(holder);
        } else {
            holder = (OutcallViewHolder) convertView.getTag();
        }

        //将item与entity绑定
        DoctorSearchConsultEntity entity = consults.get(position);
        Log.i("item", entity.toString());

        // Without a contact card, the default portrait drawable is set directly and the name falls
        // back to 无名氏.
        if (entity.getContactsCard() != null) {
            Glide.with(context).load(entity.getContactsCard().getUserFaceUrl()).placeholder(R.drawable.ic_xt_portrait)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .into(holder.avatar);
            holder.name.setText(entity.getContactsCard().getUserName());
        } else {
            holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xt_portrait));
            holder.name.setText("无名氏");
        }

        // The final copy lets the anonymous geocode listener reach the view, and the entity tag
        // together with the cleared text lets a recycled row ignore another row's address.
        final TextView address = holder.address;      //放在final中
        address.setTag(entity);
        address.setText("");
        String s = entity.getGps();
        // The GPS text splits at its first comma into latitude and longitude, so "30.5,114.3"
        // gives 30.5 and 114.3; with no comma, only the distance text is changed.
        if (s.indexOf(",") != -1) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            double latitude = Double.parseDouble(s.substring(0, s.indexOf(",")));
            double longitude = Double.parseDouble(s.substring(s.indexOf(",") + 1, s.length()));
            Log.i("tag", latitude + ";" + longitude);
            LatLng latLng = new LatLng(latitude, longitude);
            // A distance and an address are computed only when both the row's GPS text and the
            // adapter location are present.
            if (this.location != null) {
                float distance = NearByUtil.getInstance().getDistance(this.location, latLng);
                BigDecimal bigDecimal = null;
                // Below 1 m shows as 1m. Below 999.5 m it rounds half up to whole metres, so 999.4
                // gives 999m. Beyond that the value is divided by 1000 and rounded to whole
                // kilometres, so 1500 gives 2km.
                if (distance >= 1 && distance < 999.5f) {
                    bigDecimal = new BigDecimal(String.valueOf(distance)).setScale(0, BigDecimal.ROUND_HALF_UP);
                } else if (distance >= 0 && distance < 1) {
                    bigDecimal = new BigDecimal(String.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP);
                } else {
                    bigDecimal = new BigDecimal(String.valueOf(distance / 1000)).setScale(0, BigDecimal.ROUND_HALF_UP);
                }
                // The unit is picked from the raw distance: 999.4 gives "999m", 999.5 becomes
                // 0.9995 km and rounds to "1km", and a negative value shows 位置未获取.
                if (distance >= 0 && distance < 999.5f) {
                    holder.distance.setText(bigDecimal + "m");
                } else if (distance >= 999.5f) {
                    holder.distance.setText(bigDecimal + "km");
                } else {
                    holder.distance.setText("位置未获取");
                }
                //获取逆地址
                GeocodeUtil.getInstance().getGeoSearchAddress(context, new LatLonPoint(latitude, longitude), new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        Log.i("tag", i + "");
                        // The text is written only on a success code and only when the tag is
                        // still this exact entity object, so a stale result for a recycled row is
                        // ignored.
                        if (i == AMapException.CODE_AMAP_SUCCESS && address.getTag() == entity) {
                            address.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            Log.i("tag", address.getText().toString());
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    }
                });
            } else {
                holder.distance.setText("位置未获取");
            }
        } else {
            holder.distance.setText("位置未获取");
        }

        // A null type, or the literal text "null", clears the type label and its background.
        // "11" is 咨询, "12" is 上门, and "21" or "22" is 护理. Anything else is 其他 and shares the
        // nursing background.
        if (entity.getConsultType() != null && !entity.getConsultType().equals("null")) {
            if (entity.getConsultType().equals("11")) {
                holder.type.setText("咨询");
                // Each branch sets both the text and the background, so a recycled row never keeps
                // the previous row's type colour.
                holder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_consult));
            } else if (entity.getConsultType().equals("12")) {
                holder.type.setText("上门");
                holder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_outcall));
            } else if (entity.getConsultType().equals("22") || entity.getConsultType().equals("21")) {
                holder.type.setText("护理");
                holder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
            } else {
                holder.type.setText("其他");
                holder.type.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
            }
        } else {
            holder.type.setText("");
            // Passing null removes the background entirely rather than leaving the last shape in
            // place.
            holder.type.setBackground(null);
        }

        // A null fee hides the amount and the priceEnd view together, and a present fee shows both
        // again, which matters on recycled rows.
        if (entity.getConsultFee() != null) {
            holder.price.setText(ConvertCurrency.displayUI(entity.getConsultFee()));
            holder.price.setVisibility(View.VISIBLE);
            holder.priceEnd.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
            holder.priceEnd.setVisibility(View.GONE);
        }

        holder.title.setText(entity.getConsulationTitle());

        // If the creation time cannot be formatted, the exception is dropped and the time view
        // is cleared.
        try {
            holder.time.setText(DisplayTimeUtil.displayTimeString(entity.getCreateTime()));
        } catch (Exception e) {
            holder.time.setText("");
        }

        return convertView;

    }

    /**
     * Holds the child views of one inflated row and is stored as that row's tag, so the view
     * lookups run once per row.
     */
    class OutcallViewHolder {
        private ImageView avatar;        //头像
        private TextView name;           //联系人姓名
        private TextView type;           //问诊类型
        private TextView price;          //咨询费用
        private TextView priceEnd;
        private TextView time;           //发起时间
        private TextView title;          //问诊标题
        private TextView distance;       //距离
        private TextView address;        //地址
        private LinearLayout locationLayout;
    }
}
