/*
 * Supplies an AdapterView with one image row per drawable resource id in the array given at
 * construction. getView inflates a row and shows that id's image, or paints a white background
 * when the id is 0.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlanix.dhome.R;

public class UserIdentificationGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Drawable ids in display order; getCount is its length and getItem returns the id at the
	 * position, and a 0 entry gets a white background instead of an image.
	 */
	private int[] imageResIds;

	private String FLAG ;

	public String getFLAG() {
		return FLAG;
	}

	public void setFLAG(String FLAG) {
		this.FLAG = FLAG;
	}

	public UserIdentificationGridAdapter(Context context, int[] imageResIds) {
		this.context = context;
		this.imageResIds = imageResIds;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return imageResIds.length;
	}

	@Override
	public Object getItem(int position) {
		return imageResIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so the passed convertView is replaced rather than
		// reused.
		convertView = inflater.inflate(R.layout.item_identification_grid, null);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.iv_portrait);
		int imageResId = imageResIds[position];

		// A resource lookup that throws is logged, and the row is still returned without its
		// image.
		try {
			if (imageResId != 0) {
				imageView.setImageResource(imageResId);
			} else {
				imageView.setBackgroundColor(context.getResources().getColor(
						R.color.white));
			}
		} catch (Exception e) {
			Log.e("ImageLoader", e.toString());
		}
		return convertView;
	}


}
