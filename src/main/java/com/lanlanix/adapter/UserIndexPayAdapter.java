/*
 * Fills each row of a doctor list from a UserIndexPayDoctorEntity: avatar, name, title, hospital,
 * department, consult count, good-at diseases and up to two price lines, plus a distance and an
 * address taken from the entity's gps text. getView stores the row's child views in a
 * PayViewHolder kept as the row's tag, so a recycled row must have every shown field overwritten
 * or hidden on each call. The distance needs the userLocation given to the constructor; when that
 * is null, no distance is computed and no address is requested.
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
import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.UserIndexPayDoctorEntity;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 首页问诊大厅
 */
public class UserIndexPayAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list is stored without copying, so getCount and getView read whatever it holds
	 * at each call.
	 */
	private List<UserIndexPayDoctorEntity> doctors;
	/**
	 * Origin for every row's distance; may be null, in which case rows show the not-available
	 * text.
	 */
	private LatLng userLocation;

	public UserIndexPayAdapter(Context context, List<UserIndexPayDoctorEntity> doctors,LatLng userLocation) {
		super();
		this.context = context;
		this.doctors = doctors;
		this.userLocation=userLocation;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayViewHolder payViewHolder = null;
		if (convertView == null) {
			payViewHolder = new PayViewHolder();
			convertView = inflater.inflate(R.layout.item_userpayhall_list, null);
			payViewHolder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			payViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			payViewHolder.tvJobTitle = (TextView) convertView.findViewById(R.id.tv_jobtitle);

			payViewHolder.tvHospital = (TextView) convertView.findViewById(R.id.tv_hospital);
			payViewHolder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
			payViewHolder.tvPostTime = (TextView) convertView.findViewById(R.id.tv_posttime);
			payViewHolder.tvGoodAtDisease = (TextView) convertView.findViewById(R.id.tv_goodatdiscase);
			payViewHolder.llyConsult = (LinearLayout) convertView.findViewById(R.id.lly_consult);
			payViewHolder.tvConsultPrice = (TextView) convertView.findViewById(R.id.tv_consult_price);
			payViewHolder.tvPicConsult = (TextView) convertView.findViewById(R.id.tv_picConsult);
			payViewHolder.tvOutConsult = (TextView) convertView.findViewById(R.id.tv_outConsult);
			payViewHolder.llyOutCall = (LinearLayout) convertView.findViewById(R.id.lly_outcall);
			payViewHolder.tvOutCallPrice = (TextView) convertView.findViewById(R.id.tv_outcall_price);
			payViewHolder.tvConsultNum = (TextView) convertView.findViewById(R.id.tv_num);
			payViewHolder.tvDistance=(TextView)convertView.findViewById(R.id.tv_distance_userpay);
			payViewHolder.tvAddress=(TextView)convertView.findViewById(R.id.tv_address_userpay);
			convertView.setTag(payViewHolder);
		} else {
			payViewHolder = (PayViewHolder) convertView.getTag();
		}

		final UserIndexPayDoctorEntity doctorEntity = doctors.get(position);
		// The placeholder stays until the face image loads, and a new Glide load into the same
		// ImageView replaces the recycled row's earlier request.
		Glide.with(context)
				.load(doctorEntity.getShowCard().getUserFaceUrl())
				.placeholder(R.drawable.ic_xt_portrait)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.centerCrop()
				.into(payViewHolder.ivAvatar);

		payViewHolder.tvName.setText(doctorEntity.getShowCard().getUserName());
		payViewHolder.tvJobTitle.setText(doctorEntity.getShowCard().getProfessionalTitle());

		payViewHolder.tvHospital.setText(doctorEntity.getShowCard().getCompanyName());
		payViewHolder.tvDepartment.setText(doctorEntity.getShowCard().getDeptName());
		payViewHolder.tvConsultNum.setText("问诊" + doctorEntity.getConsultTotalNum() + "次");

		final TextView tvAddress=payViewHolder.tvAddress;
		// The text is cleared and the view tagged with this entity before the asynchronous lookup,
		// so a reused row drops its old address and a late callback for another doctor can be
		// recognized by the tag.
		tvAddress.setText("");
		tvAddress.setTag(doctorEntity);
		String gps=doctorEntity.getGps();
		// gps is read as "lat,lon" split at the first comma, e.g. "30.52,114.31" gives lat 30.52
		// and lon 114.31; text without a comma hides the address and shows the not-available text.
		if (gps.indexOf(",")!=-1){
			double lat= Double.parseDouble(gps.substring(0,gps.indexOf(",")));
			double lon=Double.parseDouble(gps.substring(gps.indexOf(",")+1,gps.length()));
			Log.i("tag",lat+";"+lon);
			LatLng userLoc=new LatLng(lat,lon);
			payViewHolder.tvAddress.setVisibility(View.VISIBLE);
			if (userLocation!=null){
				// The value is treated as meters and turned into a whole number: below 1 shows 1,
				// below 999.5 is rounded half-up to meters, and from 999.5 it is divided by 1000
				// and rounded to kilometers. For example, 432.6 gives 433m, 999.4 gives 999m and
				// 999.5 gives 0.9995, which rounds to 1km, so "1000m" never appears.
				float distance=NearByUtil.getInstance().getDistance(userLocation,userLoc);
				BigDecimal b=null;
				if (distance < 1 && distance >= 0) {//小于1米按1米显示
					b = new BigDecimal(String.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP);
				}else if(distance >= 1 && distance < 999.5f) {//以m为单位
					// Building the BigDecimal from String.valueOf rounds the float's short decimal
					// form, not its exact binary expansion.
					b = new BigDecimal(String.valueOf(distance)).setScale(0, BigDecimal.ROUND_HALF_UP);
				}else {//以km为单位
					b = new BigDecimal(String.valueOf(distance/(float)1000)).setScale(0, BigDecimal.ROUND_HALF_UP);
				}
				if (distance >= 0 && distance < 999.5f) {
					payViewHolder.tvDistance.setText(b+"m");
				}else if (distance >= 999.5f) {
					payViewHolder.tvDistance.setText(b+"km");
				}
				else {
					payViewHolder.tvDistance.setText("位置未获取");
				}

				//通过经纬度获得地址
				GeocodeUtil.getInstance().getGeoSearchAddress(context, new LatLonPoint(lat,lon), new GeocodeSearch.OnGeocodeSearchListener() {
					@Override
					public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
						Log.i("tag",i+"");
						// The address text is written only when the result code is 1000 and the row still shows this doctor.
						if (i==AMapException.CODE_AMAP_SUCCESS && tvAddress.getTag()==doctorEntity){
							tvAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
							Log.i("tag",tvAddress.getText().toString());
						}

					}

					@Override
					public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

					}
				});
			}else {
				// Without the viewer's position, neither a distance nor an address lookup is made,
				// and the address line is hidden.
				payViewHolder.tvDistance.setText("位置未获取");
				payViewHolder.tvAddress.setVisibility(View.GONE);
			}
		}else {
			payViewHolder.tvDistance.setText("位置未获取");
			payViewHolder.tvAddress.setVisibility(View.GONE);
		}

		//擅长疾病
		if (doctorEntity.getDisease() == null || doctorEntity.getDisease().equals("") || doctorEntity.getDisease().length() == 0) {
			payViewHolder.tvGoodAtDisease.setText("");
		} else {
			String disStr = doctorEntity.getDisease();
			String[] disArr = disStr.split(",");
			StringBuffer sb = new StringBuffer();
			for (int l = 0; l < disArr.length; l++) {
				String disease = DiseaseHelper.getNameFromKey(disArr[l]).getDisease_name();
				if (l == 0) {
					sb.append(disease);
				} else {
					sb.append("," + disease);
				}
			}
			payViewHolder.tvGoodAtDisease.setText("擅长：" + sb.toString());
		}

		//图文问诊价格
		if (doctorEntity.getConsultFeeSwitch().equals("1")) {
			payViewHolder.llyConsult.setVisibility(View.VISIBLE);
			payViewHolder.tvConsultPrice.setText(ConvertCurrency.displayUI(doctorEntity.getConsultFee()) + "元/次");
			// 图文咨询 护理师
			if (doctorEntity.getShowCard().getUserType().equals("8")) {
				payViewHolder.tvPicConsult.setText("护理咨询：");
			} else {
				payViewHolder.tvPicConsult.setText("图文咨询：");
			}
		} else {
			payViewHolder.llyConsult.setVisibility(View.GONE);
		}
		//上门问诊
		if (doctorEntity.getOutConsultFeeSwitch().equals("1")) {
			payViewHolder.llyOutCall.setVisibility(View.VISIBLE);
			payViewHolder.tvOutCallPrice.setText(ConvertCurrency.displayUI(doctorEntity.getOutConsultFee()) + "元/次");
			if (doctorEntity.getShowCard().getUserType().equals("8")) {
				payViewHolder.tvOutConsult.setText("上门护理：");
			} else {
				payViewHolder.tvOutConsult.setText("上门问诊：");
			}
		} else {
			payViewHolder.llyOutCall.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so that findViewById runs only once per inflated row.
	 */
	class PayViewHolder {
		private ImageView ivAvatar;
		private TextView tvName;
		private TextView tvJobTitle;
		private TextView tvHospital;
		private TextView tvDepartment;
		private TextView tvPostTime;
		private TextView tvGoodAtDisease;
		private LinearLayout llyConsult;
		private TextView tvConsultPrice;
		private TextView tvPicConsult;
		private TextView tvOutConsult;
		private LinearLayout llyOutCall;
		private TextView tvOutCallPrice;
		private TextView tvConsultNum;
		private TextView tvDistance,tvAddress;
	}
}
