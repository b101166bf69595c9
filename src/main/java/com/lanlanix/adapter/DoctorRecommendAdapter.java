/*
 * Fills each row of a list of recommended doctors from DoctorRecommend records held in memory.
 * getView reuses rows through the ViewHolder stored in each row's tag. It then decodes two JSON
 * strings per record with fastjson: the recommender's profile, for avatar, badge, name, title,
 * company and department, and a remark, for coordinates and address. The distance is measured from
 * those coordinates to Constant.userInfo's point and shown in m or km. When the remark has
 * coordinates but no address, a reverse geocode fills the row, writes the address back into the
 * record and the database, and refreshes the list; tapping a row opens the doctor's detail screen.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.DoctorRecommend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.explore.RecommendDoctorDBHelper;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class DoctorRecommendAdapter extends BaseAdapter {


    private Context context;
    /**
     * The list is kept as passed, not copied, so changes the owner makes to it show after
     * notifyDataSetChanged.
     */
    private List<DoctorRecommend> doctorRecommends;
    /**
     * Holder of the row bound most recently. Each getView call overwrites it, which is why the
     * geocode callback captures its own copy.
     */
    private ViewHolder viewHolder;

    public DoctorRecommendAdapter(Context context,
                                  List<DoctorRecommend> doctorRecommends) {
        super();
        this.context = context;
        // A null list is replaced by an empty one, so getCount and getItem need no null check.
        if (doctorRecommends != null) {
            this.doctorRecommends = doctorRecommends;
        } else {
            this.doctorRecommends = new ArrayList<DoctorRecommend>();
        }
    }

    @Override
    public int getCount() {
        return doctorRecommends.size();
    }

    @Override
    public Object getItem(int position) {
        return doctorRecommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is none to recycle; a recycled row brings its
        // holder in the tag. Every view below is set or cleared on each call, so nothing from the
        // earlier item stays visible.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_doctor_recommend, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DoctorRecommend doctorRecommend = doctorRecommends.get(position);
        // A null entry returns the row without rebinding any of its views.
        if (doctorRecommend != null) {
            //设置推荐标题
            if (!TextUtils.isEmpty(doctorRecommend.getPushServiceTitle())) {
                viewHolder.tvHelpTitle.setText(doctorRecommend.getPushServiceTitle());
            } else {
                viewHolder.tvHelpTitle.setText("");
            }

            //设置个人信息
            if (!TextUtils.isEmpty(doctorRecommend.getFromUserInfoJson())) {
                // The profile is decoded on every bind. JSON that parses to null takes the same
                // reset path as an empty string.
                UserInfo doctorInfo = JSON.parseObject(doctorRecommend.getFromUserInfoJson(), UserInfo.class);
                if (doctorInfo != null) {
                    //设置头像
                    Glide.with(context).load(doctorInfo.getUserFaceUrl())
                            .placeholder(R.drawable.ic_xt_portrait)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop().into(viewHolder.ivSmallphoto);
                    //设置大V
                    if (!TextUtils.isEmpty(doctorInfo.getUserLevel())) {
                        // Only the first character of the level is tested: "1" or "15" shows the
                        // yellow badge, while "2" hides it. An empty level was already sent to the
                        // hidden branch.
                        String level = doctorInfo.getUserLevel().substring(0, 1);
                        if (level.equals("1")) {
                            viewHolder.ivYellowIcon.setVisibility(View.VISIBLE);
                            viewHolder.ivYellowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v_yellow_2x));
                        } else {
                            viewHolder.ivYellowIcon.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.ivYellowIcon.setVisibility(View.GONE);
                    }
                    //设置名字
                    if (!TextUtils.isEmpty(doctorInfo.getUserName())) {
                        viewHolder.tvName.setText(doctorInfo.getUserName());
                    } else {
                        viewHolder.tvName.setText("");
                    }
                    //设置职称
                    if (!TextUtils.isEmpty(doctorInfo.getProfessionalTitle())) {
                        viewHolder.tvJobtitle.setText(doctorInfo.getProfessionalTitle());
                    } else {
                        viewHolder.tvJobtitle.setText("");
                    }
                    //设置公司
                    if (!TextUtils.isEmpty(doctorInfo.getCompanyName())) {
                        viewHolder.tvHospital.setText(doctorInfo.getCompanyName());
                    } else {
                        viewHolder.tvHospital.setText("");
                    }
                    //设置科室
                    if (!TextUtils.isEmpty(doctorInfo.getDeptName())) {
                        viewHolder.tvDepartment.setText(doctorInfo.getDeptName());
                    } else {
                        viewHolder.tvDepartment.setText("");
                    }
                } else {
                    // Loading the placeholder through Glide replaces any avatar request still
                    // pending on this recycled ImageView, so an earlier item's image cannot land
                    // on it. The same resource is then also set directly.
                    Glide.with(context).load(R.drawable.ic_xt_portrait).into(viewHolder.ivSmallphoto);
                    viewHolder.ivSmallphoto.setImageResource(R.drawable.ic_xt_portrait);
                    viewHolder.ivYellowIcon.setVisibility(View.GONE);
                    viewHolder.tvName.setText("");
                    viewHolder.tvDepartment.setText("");
                    viewHolder.tvJobtitle.setText("");
                    viewHolder.tvHospital.setText("");
                    L.e("Error", "doctorInfo为空");
                }
            } else {
                Glide.with(context).load(R.drawable.ic_xt_portrait).into(viewHolder.ivSmallphoto);
                viewHolder.ivSmallphoto.setImageResource(R.drawable.ic_xt_portrait);
                viewHolder.ivYellowIcon.setVisibility(View.GONE);
                viewHolder.tvName.setText("");
                viewHolder.tvDepartment.setText("");
                viewHolder.tvJobtitle.setText("");
                viewHolder.tvHospital.setText("");
                L.e("Error", "fromUserInfoJson为空");
            }
            //设置距离
            //设置地址
            if (!TextUtils.isEmpty(doctorRecommend.getRemark())) {
                // The remark is parsed into the push-detail remark type and is the only source of
                // coordinates and address for the row.
                final PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(doctorRecommend.getRemark(), PushDetailEntity.RemarkEntity.class);

                if (remarkEntity != null) {
                    if (!TextUtils.isEmpty(remarkEntity.getLatitude()) && !TextUtils.isEmpty(remarkEntity.getLongitude())) {
                        LatLng latLng = new LatLng(Double.valueOf(remarkEntity.getLatitude()).doubleValue(),
                                Double.valueOf(remarkEntity.getLongitude()).doubleValue());
                        // Without the viewer's own point there is nothing to measure from, so the
                        // distance shows "未知".
                        if(Constant.userInfo!=null && Constant.userInfo.getPt()!=null){
                            try {
                                //设置距离
                                float distance = NearByUtil.getInstance().getDistance(latLng, Constant.userInfo.getPt());
                                //提示距离转换
                                BigDecimal bd;
                                // Rounding mode 4 is half-up at scale 0. Traces: 0.4 is raised to
                                // 1 and shows "1m"; 532.6 shows "533m"; 999.4 shows "999m"; 999.5
                                // becomes 0.9995 and shows "1km"; 1499 shows "1km" and 1500 shows
                                // "2km".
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

                                // The unit follows the same 999.5 threshold as the scaling above,
                                // so the number and its suffix agree. A negative distance still
                                // builds a km value, but the text shows "未知".
                                if (distance >= 0 && distance < 999.5f) {
                                    viewHolder.tvDistance.setText(bd + "m");
                                } else if (distance >= 999.5f) {
                                    viewHolder.tvDistance.setText(bd + "km");
                                } else {
                                    viewHolder.tvDistance.setText("未知");
                                }
                            } catch (Exception e) {
                                // NaN, for example, reaches the km branch, where new
                                // BigDecimal("NaN") throws. This catch turns that into "未知"
                                // instead of failing the row.
                                L.e("Error", e.toString(), e);
                                viewHolder.tvDistance.setText("未知");
                            }
                        }else{
                            viewHolder.tvDistance.setText("未知");
                        }
                    }else{
                        viewHolder.tvDistance.setText("未知");
                    }
                    // A stored address is shown directly. Only an empty one starts the reverse
                    // geocode below, and a successful lookup stores the address, so later binds of
                    // the same record skip the lookup.
                    if (!TextUtils.isEmpty(remarkEntity.getAddress())) {
                        viewHolder.tvAddress.setText(remarkEntity.getAddress());
                    } else {
                        try {
                            // The text is cleared first, so a recycled row shows nothing while the
                            // lookup runs.
                            viewHolder.tvAddress.setText("");
                            // The callback may run after getView has bound other rows and
                            // reassigned the viewHolder field, so it writes through this local
                            // copy of the holder bound now.
                            final ViewHolder holder = viewHolder;
                            if (!TextUtils.isEmpty(remarkEntity.getLatitude()) && !TextUtils.isEmpty(remarkEntity.getLongitude())) {
                                LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(remarkEntity.getLatitude()).doubleValue(), Double.valueOf(remarkEntity.getLongitude()).doubleValue());
                                GeocodeUtil.getInstance().getGeoSearchAddress(context, latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }

                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        // 1000 is the success code of the reverse geocoding search
                                        if (i == AMapException.CODE_AMAP_SUCCESS) {
                                            holder.tvAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                            //更新数据库中的address字段语句的写法
                                            remarkEntity.setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                            // The address set just above is serialised back into
                                            // the record's remark before notifyDataSetChanged.
                                            // That way the rebind it triggers finds a stored
                                            // address and starts no second lookup. The record is
                                            // then written through RecommendDoctorDBHelper.
                                            String json = JSON.toJSONString(remarkEntity);
                                            doctorRecommend.setRemark(json);
                                            DoctorRecommendAdapter.this.notifyDataSetChanged();
                                            //在适配器中更新数据库中的address字段
                                            RecommendDoctorDBHelper.getInstance().updateRecommendDoctor(doctorRecommend);
                                        } else {
                                            holder.tvAddress.setText("");
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // A coordinate string that fails to parse lands here and leaves the
                            // address empty.
                            L.e("Error", e.toString(), e);
                            viewHolder.tvAddress.setText("");
                        }
                    }
                } else {
                    viewHolder.tvDistance.setText("未知");
                    viewHolder.tvAddress.setText("");
                    L.e("Error", "remarkEntity为空");
                }

            } else {
                viewHolder.tvDistance.setText("未知");
                viewHolder.tvAddress.setText("");
                L.e("Error", "remark字段为空");
            }
            //设置监听事件
            viewHolder.llRecommendDoctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set on every bind, so a recycled row opens the doctor it now
                    // shows. The id sent as "docID" comes from the doctorRecommend captured for
                    // this position.
                    Intent intent = new Intent(context, DoctorInfoActivity.class);
                    intent.putExtra("docID", doctorRecommend.getFromUserId());//被推荐人的userID
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's views. ButterKnife.bind in the constructor fills the annotated fields
     * through the matching ViewBinder, and the holder is kept in the row's tag for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.tv_help_title)
        TextView tvHelpTitle;
        @Bind(R.id.ll_help_title)
        LinearLayout llHelpTitle;
        @Bind(R.id.iv_smallphoto)
        ImageView ivSmallphoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_jobtitle)
        TextView tvJobtitle;
        @Bind(R.id.tv_hospital)
        TextView tvHospital;
        @Bind(R.id.tv_department)
        TextView tvDepartment;
        @Bind(R.id.ll_userCard)
        LinearLayout llUserCard;
        @Bind(R.id.iv_yellow_icon)
        ImageView ivYellowIcon;
        @Bind(R.id.rl_user_card)
        RelativeLayout rlUserCard;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.ll_content)
        LinearLayout llContent;
        @Bind(R.id.ll_recommend_doctor)
        LinearLayout llRecommendDoctor;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
