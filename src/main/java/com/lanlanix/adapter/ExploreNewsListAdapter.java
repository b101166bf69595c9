/*
 * Binds news entries to view-holder rows with the same fields and rules as the "more news" list,
 * but inflates the item_news layout. A two-letter tab code picks the Chinese type label, while
 * "00" or an empty code hides it. Time formatting and image loading are each guarded by their own
 * try block, so a bad date or image only logs an error.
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

public class ExploreNewsListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NewsEntity> news;
	
	public ExploreNewsListAdapter(Context context, ArrayList<NewsEntity> news) {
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

		ExploreNewsViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_news, null);
			holder = new ExploreNewsViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_new_img);
			holder.title = (TextView) convertView.findViewById(R.id.tv_new_text);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.commentCount = (TextView) convertView.findViewById(R.id.tv_commend_count);
			
			convertView.setTag(holder);
		} else {
			holder = (ExploreNewsViewHolder) convertView.getTag();
		}

		NewsEntity newsEntity = news.get(position);
		// The hidden label keeps its layout space because of INVISIBLE. A null tab code throws
		// here, since this check is outside the try blocks.
		if(newsEntity.getInfTab().equals("00") || newsEntity.getInfTab().isEmpty()){
			holder.type.setVisibility(View.INVISIBLE);
		}
		else{
			holder.type.setVisibility(View.VISIBLE);
			
			// If no code matches, null text is set, which leaves a visible but empty label.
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
		    String timeText=null;
			// The order matters: when both times are set, the later assignment makes the create
			// time win over the sign time. If both are null, the row shows no time.
			if(newsEntity.getInfSignTime()!=null){
                timeText=DisplayTimeUtil.displayDateString(newsEntity.getInfSignTime());
            }
			if(newsEntity.getInfCreateTime()!=null){
                timeText=DisplayTimeUtil.displayDateString(newsEntity.getInfCreateTime());
            }
			Log.e("Explore", "资讯时间："+timeText);
			holder.time.setText(timeText);
		}catch(Exception e){
			Log.e("Explore", e.toString());
		}
		

		holder.title.setText(newsEntity.getInfTitleAbstract());
		holder.commentCount.setText(String.valueOf(newsEntity.getInfCommentCount()));

		try {
			// Each bind constructs its own loader. A failure while loading is caught and logged,
			// and the row is still returned with its text filled.
			new ImageLoaderUtil(context, newsEntity.getInfImage(), holder.image, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230).showBigImage();
		} catch (Exception e) {
			Log.e("ImageLoader", e.toString());
		}
		return convertView;
	}

	
	
	class ExploreNewsViewHolder {
		ImageView image;
		TextView title;
		TextView time;
		TextView type;
		TextView commentCount;
		
	}
}
