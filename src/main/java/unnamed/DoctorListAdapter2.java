/*
 * Feeds a ListView with one row per doctor search result, reusing rows through a view holder
 * stored in the row's tag. getView binds the doctor's card fields and avatar, parses the entity's
 * GPS text into a position, and shows the distance from the adapter's location in metres or
 * kilometres. It also starts a reverse-geocode lookup whose callback fills in the address only if
 * the row still shows the same entity. The doctor list and the location are set at construction
 * and read on every getView call.
 */
package unnamed;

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
import com.lanlanix.entity.UserSearchDoctorEntity;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;

import java.math.BigDecimal;
import java.util.List;

public class DoctorListAdapter2 extends  BaseAdapter{
    /**
     * Kept as the list passed in, not copied; getCount, getItem and getView all read it directly.
     */
    private List<UserSearchDoctorEntity> doctors;     //医生列表
    private LayoutInflater inflater;
    /**
     * May be null; rows then show 位置未获取 instead of a distance, and no address lookup is started.
     */
    private LatLng location;     //定位位置
    private Context context;



    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int i) {
        return doctors.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public DoctorListAdapter2(Context context, List<UserSearchDoctorEntity> doctors, LatLng location) {
        this.doctors = doctors;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.location=location;
    }

    //listview的View
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorListViewHolder holder;
        // A new row is inflated only when the ListView offers no recycled view; otherwise the
        // holder saved in its tag is reused, so every field below must be set again for each
        // position.
        if (convertView == null) {
            holder = new DoctorListViewHolder();
            // Inflated with a null parent, so the ListView is not used to resolve the layout
            // root's layout parameters.
            convertView = inflater.inflate(R.layout.item_userfreehall_list, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.jobTitle = (TextView) convertView.findViewById(R.id.tv_jobtitle);
            holder.hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
            holder.department = (TextView) convertView.findViewById(R.id.tv_department);
            holder.postTime = (TextView) convertView.findViewById(R.id.tv_posttime);
            holder.goodAtDisease = (TextView) convertView.findViewById(R.id.tv_goodatdiscase);
            holder.consultNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_distance_userpay);
            holder.address = (TextView) convertView.findViewById(R.id.tv_address_userpay);

            convertView.setTag(holder);
        } else {
            holder = (DoctorListViewHolder) convertView.getTag();
        }

        //将item与entity绑定
        UserSearchDoctorEntity entity = doctors.get(position);
        Log.i("item",entity.toString());
        Glide.with(context).load(entity.getShowCard().getUserFaceUrl()).placeholder(R.drawable.ic_xt_portrait)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .into(holder.avatar);
        holder.name.setText(entity.getShowCard().getUserName());  //医生姓名
        holder.jobTitle.setText(entity.getShowCard().getProfessionalTitle());         //医生职务
        holder.hospital.setText(entity.getShowCard().getCompanyName());        //医生医院
        holder.department.setText(entity.getShowCard().getDeptName());     //医生科室
        holder.consultNum.setText("问诊"+entity.getConsultTotalNum()+"次");  //咨询总次数
        final TextView address=holder.address;      //放在final中
        // The entity is stored as the address view's tag so the geocode callback can tell whether
        // this recycled view still belongs to the same row, and the text is cleared so an old
        // row's address does not linger.
        address.setTag(entity);
        address.setText("");
        // 计算距离
        String s = entity.getGps();
        // GPS text is expected as latitude, comma, longitude, so "30.5,114.3" gives latitude 30.5
        // and longitude 114.3; without a comma the distance shows 位置未获取 and the address view is
        // hidden. getGps() is dereferenced directly, so it must not be null.
        if (s.indexOf(",")!=-1){
            double latitude = Double.parseDouble(s.substring(0, s.indexOf(",")));
            double longitude = Double.parseDouble(s.substring(s.indexOf(",") + 1, s.length()));
            Log.i("tag",latitude+";"+longitude);
            LatLng latLng = new LatLng(latitude,longitude);
            // Made visible again because a recycled row may have been hidden by the no-comma
            // branch.
            holder.address.setVisibility(View.VISIBLE);
            if (this.location!=null){
                float distance =  NearByUtil.getInstance().getDistance(this.location, latLng);
                BigDecimal bigDecimal=null;
                // Below 1 m shows as 1m. Below 999.5 m it rounds half up to whole metres, so 456.5
                // gives 457m. Beyond that the value is divided by 1000 and rounded to whole
                // kilometres, so 2500 gives 3km. The float's decimal string is what gets rounded.
                if (distance>=1&& distance<999.5f){
                    bigDecimal = new BigDecimal(String.valueOf(distance)).setScale(0, BigDecimal.ROUND_HALF_UP);
                }else if (distance>=0&& distance<1){
                    bigDecimal = new BigDecimal(String.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP);
                }else{
                    bigDecimal = new BigDecimal(String.valueOf(distance/1000)).setScale(0, BigDecimal.ROUND_HALF_UP);
                }
                // The unit is chosen from the raw distance, separately from the rounding: 999.4
                // shows "999m", while 999.5 becomes 0.9995 km and rounds to "1km". A negative
                // distance matches neither unit and shows 位置未获取.
                if (distance>=0&& distance<999.5f){
                    holder.distance.setText(bigDecimal+"m");
                }else if (distance>=999.5f){
                    holder.distance.setText(bigDecimal+"km");
                }else{
                    holder.distance.setText("位置未获取");
                }
                //获取逆地址
                GeocodeUtil.getInstance().getGeoSearchAddress(context,new LatLonPoint(latitude,longitude),new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        Log.i("tag",i+"");
                        // The text is written only on a success code and only if the tag still
                        // points to this same entity object, so a result for a recycled row is
                        // dropped.
                        if(i==AMapException.CODE_AMAP_SUCCESS&&address.getTag()==entity){
                            address.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            Log.i("tag",address.getText().toString());
                        }
                    }
                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    }
                });
            }else{
                holder.distance.setText("位置未获取");
            }
        }else{
            holder.distance.setText("位置未获取");
            holder.address.setVisibility(View.GONE);
        }
        //医生擅长疾病列表
        if (!entity.getDisease().equals("")){
            holder.goodAtDisease.setText("擅长：" + entity.getDisease());
        }else{
            holder.goodAtDisease.setText("");
            Log.i("tag","空"+position);
        }

        return convertView;

    }

    /**
     * Caches the child views of one inflated row, so findViewById runs once per row rather than on
     * each getView call.
     */
    class DoctorListViewHolder {
        private ImageView avatar;        //头像
        private TextView name;           //问诊医生姓名
        private TextView jobTitle;       //问诊医生职称
        private TextView hospital;       //问诊医生医院
        private TextView department;     //问诊医生科室
        private TextView postTime;
        private TextView goodAtDisease;  //医生擅长疾病
        private TextView consultNum;     //咨询总次数
        private TextView distance;    //距离
        private TextView address;   //地址
    }
}
