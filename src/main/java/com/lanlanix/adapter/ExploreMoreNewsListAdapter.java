/*
 * Binds news entries to recycled rows that show an image, title abstract, display time, comment
 * count and an optional type label. The type label is hidden for tab code "00" or an empty code.
 * Otherwise it shows the Chinese label matched to a two-letter code. Time formatting and image
 * loading each sit in their own try block, so a failure there is logged and the row is still
 * returned.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.NewsEntity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ImageLoaderUtil;

import java.util.ArrayList;

public class ExploreMoreNewsListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NewsEntity> news;
	
	public ExploreMoreNewsListAdapter(Context context, ArrayList<NewsEntity> news) {
		super();
		this.context = context;
		this.news=news;
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ExploreMoreNewsViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_more_news, null);
			holder = new ExploreMoreNewsViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_new_img);
			holder.title = (TextView) convertView.findViewById(R.id.tv_new_text);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.commentCount = (TextView) convertView.findViewById(R.id.tv_commend_count);
			
			convertView.setTag(holder);
		} else {
			holder = (ExploreMoreNewsViewHolder) convertView.getTag();
		}

		NewsEntity newsEntity = news.get(position);
		// INVISIBLE rather than GONE keeps the label's space in the row. This check sits outside
		// any try, so a null tab code throws here.
		if(newsEntity.getInfTab().equals("00") || newsEntity.getInfTab().isEmpty()){
			holder.type.setVisibility(View.INVISIBLE);
		}
		else{
			holder.type.setVisibility(View.VISIBLE);
			
			// An unlisted code leaves type null, so the label stays visible with empty text.
			String type = null;
			if (newsEntity.getInfTab().equals("DJ")) {
				type = "独家";
			} else if (newsEntity.getInfTab().equals("FT")) {
				type = "访谈";
			} else if (newsEntity.getInfTab().equals("HD")) {
				type = "活动";
			} else if (newsEntity.getInfTab().equals("HT")) {
				type = "话题";
			} else if (newsEntity.getInfTab().equals("TG")) {
				type = "推广";
			} else if (newsEntity.getInfTab().equals("ZT")) {
				type = "专题";
			}
			holder.type.setText(type);
		}
		try{
		    String strUpdate=null;
            // The create time is checked second and overwrites the sign time, so when both exist
            // the create time is shown. With neither, the time text is set to null and appears
            // blank.
            if (newsEntity.getInfSignTime()!=null) {
                strUpdate=DisplayTimeUtil.displayDateString((newsEntity.getInfSignTime()));
            }
			if(newsEntity.getInfCreateTime()!=null){
                strUpdate=DisplayTimeUtil.displayDateString(newsEntity.getInfCreateTime());
            }
            Log.e("Explore", "资讯时间："+strUpdate);
			holder.time.setText(strUpdate);
		}catch(Exception e){
			Log.e("Explore", e.toString());
		}
		

		holder.title.setText(newsEntity.getInfTitleAbstract());
		holder.commentCount.setText(String.valueOf(newsEntity.getInfCommentCount()));

		try {
			// A new ImageLoaderUtil is built on each bind, with the same failure drawable passed
			// for both resource arguments.
			new ImageLoaderUtil(context, newsEntity.getInfImage(), holder.image, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230).showBigImage();
		} catch (Exception e) {
			Log.e("ImageLoader", e.toString());
		}
		return convertView;
	}

	
	
	class ExploreMoreNewsViewHolder {
		ImageView image;
		TextView title;
		TextView time;
		TextView type;
		TextView commentCount;
		
	}
}
