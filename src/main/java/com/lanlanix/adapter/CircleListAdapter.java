/*
 * List adapter that shows circles, each row with a face image loaded by Glide, the circle name,
 * the member count and a type label. Rows are recycled through a ViewHolder stored as the row
 * view's tag, so the view lookups run only when a row is first inflated. A null list is replaced
 * with an empty one, so getCount and getView can read it without a null check.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.CircleInfo;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class CircleListAdapter extends BaseAdapter {


	private List<CircleInfo> circles;
	private Context context;
	private LayoutInflater inflater;


	public CircleListAdapter(List<CircleInfo> circles, Context context) {
		if (circles != null) {
			this.circles = circles;
		} else {
			this.circles = new ArrayList<>();
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return this.circles.size();
	}

	@Override
	public Object getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_circle, null);
			holder.circleFace = (ImageView) convertView.findViewById(R.id.iv_circle);
			holder.circleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
			holder.circleNum = (TextView) convertView.findViewById(R.id.tv_circle_num);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.lly_item_circle);
			holder.circleType = (TextView) convertView.findViewById(R.id.tv_circle_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Caches the image on disk, crops it to fill the view and shows ic_xt_portrait until it
		// loads. Any exception here is logged and the row's text is still filled in.
		try {
			Glide.with(context).load(circles.get(position).getCoterieFaceUrl())
					.placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL)
					.centerCrop()
					.into(holder.circleFace);
		} catch (Exception e) {
			L.e("Error", e.toString(), e);
		}
		holder.circleName.setText(circles.get(position).getCoterieName());
		holder.circleNum.setText(circles.get(position).getMemberCount());
		// A type of "1" shows 个人 (personal). Any other value shows 组织/机构
		// (organization/institution).
		holder.circleType.setText(circles.get(position).getCoterieType().equals("1") ? "个人" : "组织/机构");
		return convertView;
	}

	/**
	 * Holds the row's views, found once by id when the row is inflated.
	 */
	public class ViewHolder {
		private ImageView circleFace;
		private TextView circleName;
		private TextView circleType;
		private TextView circleNum;
		private RelativeLayout layout;
	}



}
