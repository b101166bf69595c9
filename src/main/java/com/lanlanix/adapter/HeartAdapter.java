/*
 * Shows a list or grid of images, one per drawable resource id in imageIds, and reuses row views
 * through a ViewHolder stored in each view's tag.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlanix.dhome.R;

public class HeartAdapter extends BaseAdapter {

	private String className;
	private Context context;
	private int[] imageIds;

	class ViewHolder {
		ImageView image;
	}

	public HeartAdapter(Context context,int[] imageIds){
		className = getClass().getCanonicalName();
		this.context = context;
		this.imageIds = imageIds;
	}
 	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int i) {
		// The item is the resource id itself, boxed as an Integer.
		return imageIds[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view==null){
			view=LayoutInflater.from(context).inflate(R.layout.item_heart,null);
			holder=new ViewHolder();
			holder.image=(ImageView) view.findViewById(R.id.iv_heart);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		// The image is set on every call, so a recycled row always shows the id for its own
		// position.
		holder.image.setImageResource(imageIds[i]);
		return view;
	}
}
