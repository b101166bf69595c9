/*
 * Lists doctors from a List of UserIndexFreeDoctorEntity, showing each one's card details, consult
 * count, distance from a location fixed at construction, a reverse-geocoded address and the names
 * of the diseases they are good at. getView recycles rows through a hand-filled ViewHolder in the
 * row tag and parses the entry's "latitude,longitude" string. It formats the distance from
 * NearByUtil and starts an asynchronous address lookup through GeocodeUtil. The address view's tag
 * ties each lookup to the row's current binding, so a result that arrives after the row has been
 * reused for another doctor is dropped.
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
import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserIndexFreeDoctorEntity;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;

import java.math.BigDecimal;
import java.util.List;

public class UserIndexFreeAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Reference point for distances; when it is null, every row shows "位置未获取" and hides the
	 * address.
	 */
	private LatLng location;
	private List<UserIndexFreeDoctorEntity> doctors ;
	
	public UserIndexFreeAdapter(Context context, List<UserIndexFreeDoctorEntity> doctors, LatLng location) {
		this.context=context;
		this.doctors=doctors;
		this.location=location;
		inflater=LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// Views are found once per inflated row and cached in the holder; recycled rows get them
		// back through the tag.
		if (convertView==null) {
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_userfreehall_list, null);
			viewHolder.avatar=(ImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.name=(TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.jobTitle=(TextView) convertView.findViewById(R.id.tv_jobtitle);
			viewHolder.hospital=(TextView) convertView.findViewById(R.id.tv_hospital);
			viewHolder.department=(TextView) convertView.findViewById(R.id.tv_department);
			viewHolder.postTime=(TextView) convertView.findViewById(R.id.tv_posttime);
			viewHolder.goodAtDisease=(TextView) convertView.findViewById(R.id.tv_goodatdiscase);
			viewHolder.consultNum=(TextView) convertView.findViewById(R.id.tv_num);
			viewHolder.distance=(TextView)convertView.findViewById(R.id.tv_distance_userpay);
			viewHolder.address=(TextView) convertView.findViewById(R.id.tv_address_userpay);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		UserIndexFreeDoctorEntity doctor=doctors.get(position);

		// Requires getShowCard() to be non-null, as do the four text fields below. The placeholder
		// shows until the face image loads, and DiskCacheStrategy.ALL caches both the source and
		// the transformed image.
		Glide.with(context)
				.load(doctor.getShowCard().getUserFaceUrl())
				.placeholder(R.drawable.ic_xt_portrait)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.centerCrop()
				.into(viewHolder.avatar);

		viewHolder.name.setText(doctor.getShowCard().getUserName());
		viewHolder.jobTitle.setText(doctor.getShowCard().getProfessionalTitle());
		viewHolder.hospital.setText(doctor.getShowCard().getCompanyName());
		viewHolder.department.setText(doctor.getShowCard().getDeptName());
		viewHolder.consultNum.setText("问诊"+doctor.getConsultTotalNum()+"次");
		// Copied into a final local so the anonymous geocode listener can reach this row's address
		// view.
		final TextView address=viewHolder.address;
		String gpsStr=doctor.getGps();
		// The gps string holds "latitude,longitude", so "30.5,114.3" gives latitude 30.5 and
		// longitude 114.3. Without a comma, the distance reads "位置未获取" and the address is hidden.
		if (gpsStr.indexOf(",")!=-1) {
			double latitude=Double.parseDouble(gpsStr.substring(0, gpsStr.indexOf(",")));
			double longtude=Double.parseDouble(gpsStr.substring(gpsStr.indexOf(",")+1, gpsStr.length()));
			Log.i("tag", latitude+";"+longtude);
			final LatLng latLng=new LatLng(latitude, longtude);
			
			if (location!=null) {
				// 复用的条目可能之前被隐藏了地址
				viewHolder.address.setVisibility(View.VISIBLE);
				// Clears text left by a previous binding so that it is not shown while the new
				// lookup runs.
				viewHolder.address.setText("");
				final float distance=NearByUtil.getInstance().getDistance(location, latLng);
				BigDecimal bigDecimal = null;
				// The distance is rounded half-up to whole units. Below 1 it shows "1m"; from 1 up
				// to 999.5 it is in metres, so 356.7 gives "357m"; from 999.5 on it is divided by
				// 1000, so 999.5 gives "1km" and 2600 gives "3km". The 999.5 cut keeps values that
				// would round to 1000 from reading "1000m".
				if (distance < 1&&distance >= 0) {
					bigDecimal = new BigDecimal(String.valueOf(1))
							.setScale(0, BigDecimal.ROUND_HALF_UP);
				} else if (distance >= 1&&distance < 999.5f) {
					bigDecimal = new BigDecimal(String.valueOf(distance)).setScale(0, BigDecimal.ROUND_HALF_UP);
				} else {
					bigDecimal = new BigDecimal(String
							.valueOf(distance / 1000)).setScale(0,
							BigDecimal.ROUND_HALF_UP);
				}
				if (distance <999.5f && distance >=0) {
					viewHolder.distance.setText(bigDecimal + "m");
				} else if(distance >= 999.5f) {
					viewHolder.distance.setText(bigDecimal + "km");
				}else{
					// Reached only when the distance is negative; the rounded value computed above
					// is then not shown.
					viewHolder.distance.setText("位置未获取");
				}
				// A new point object is made for each binding, and the listener compares the tag
				// by reference, so even the same coordinates from an earlier binding of this row
				// no longer match.
				final LatLonPoint latLonPoint=new LatLonPoint(latitude, longtude);
				address.setTag(latLonPoint);
				
				// Only result code 1000, while this row still shows the same point, writes the
				// formatted address. Any other code leaves the
				// address text unchanged.
				GeocodeUtil.getInstance().getGeoSearchAddress(context,latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
					
					@Override
					public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
						Log.i("tag", rCode+"");
						if (rCode==AMapException.CODE_AMAP_SUCCESS && address.getTag()==latLonPoint) {
							address.setText(result.getRegeocodeAddress().getFormatAddress());
							Log.i("tag", address.getText().toString()+"");
						}
					}
					
					@Override
					public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
					}
				});
				
			}else {
				viewHolder.distance.setText("位置未获取");
				viewHolder.address.setVisibility(View.GONE);
			}
		}else{
			viewHolder.distance.setText("位置未获取");
			viewHolder.address.setVisibility(View.GONE);
		}
		// Expertise is a comma-separated list of keys. Each key is mapped to a disease name via
		// DiseaseHelper and the names are rejoined with commas, so "k1,k2" shows "擅长：name1,name2".
		// An empty string clears the text.
		if (!doctor.getDisease().equals("")) {
			String disease=doctor.getDisease();
			String diseases[]=disease.split(",");
			StringBuffer stringBuffer=new StringBuffer();
			for (int i = 0; i < diseases.length; i++) {
				// getNameFromKey must return an entry for every key, since its name is read
				// without a check.
				String desc=DiseaseHelper.getNameFromKey(diseases[i]).getDisease_name();
				// The first name is appended bare and every later one after a comma, so no leading
				// or trailing comma appears.
				if (i==0) {
					stringBuffer.append(desc);
				}else{
					stringBuffer.append(","+desc);
				}
			}
			viewHolder.goodAtDisease.setText("擅长："+stringBuffer.toString());
		}else{
			viewHolder.goodAtDisease.setText("");
			Log.i("tag", "空"+position+"");
		}
		return convertView;
	}
	/**
	 * Plain holder filled by findViewById in getView and kept in the row tag for reuse.
	 */
	class ViewHolder{
		private ImageView avatar;
		private TextView name;
		private TextView jobTitle;
		private TextView hospital;
		private TextView department;
		private TextView consultNum;
		private TextView postTime;
		private TextView goodAtDisease;
		private TextView distance;
		private TextView address;
	}
}
