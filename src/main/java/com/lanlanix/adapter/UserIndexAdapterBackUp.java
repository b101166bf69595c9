/*
 * Fills service rows from a List of UserServiceEntity. Each row shows a rounded cover image, a
 * text badge for the service type, the name indented behind an invisible label, the sold count,
 * the office name, and a price or a price range. getView recycles rows through a ViewHolder kept
 * in the row tag. The list passed to the constructor is held as is and read by getCount, getItem
 * and getView.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ImageLoaderUtil;

import java.util.List;

/**
 * 用户首页适配器
 */

public class UserIndexAdapterBackUp extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<UserServiceEntity> services;

	public UserIndexAdapterBackUp(Context context, List<UserServiceEntity> services) {
		this.context = context;
		this.services = services;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflate only when nothing is recycled; the holder stored in the tag lets reused rows
			// skip ButterKnife binding.
			convertView = inflater.inflate(R.layout.item_userservicelist, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UserServiceEntity services = this.services.get(position);
        // 解析多张图片的url，这里只展示第一张图片
		String url = services.getOfficeServiceUrls();
		if (url != null && !"".equals(url)){//url有可能为空，这个时候手动设置其图片。
			// Only the first of several '|'-joined urls is loaded, so "a.jpg|b.jpg" loads "a.jpg".
			if (url.contains("|")){
                String[] imgURLS = url.split("\\|");
				url = imgURLS[0];
			}else{
				url = services.getOfficeServiceUrls();
			}

            viewHolder.ivPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);//裁剪居中
            // Corner radii of 4dp are set on this path only; the fallback below is rounded through
            // GlideUtil with 15.
            viewHolder.ivPortrait.setCornerRadiiDP(4, 4, 4, 4);
            new ImageLoaderUtil(context, url, viewHolder.ivPortrait , R.drawable.pic_downloadfailed_230,  R.drawable.pic_downloadfailed_230).showImage();
		} else{
            GlideUtil.getInstance().showRoundedImage(context, viewHolder.ivPortrait, 15, Integer.valueOf(R.drawable.pic_downloadfailed_230), R.drawable.pic_downloadfailed_230);
		}

		String OfficeServiceType = services.getOfficeServiceType();
		// Each known type code sets both the badge letter and its background shape: 3, 2 and 1 use
		// shape_service_type1, shape_service_type3 and shape_service_type2 in that order. Any
		// other code leaves the badge unchanged.
		if("3".equals(OfficeServiceType)){//诊
			viewHolder.tvServiceType.setText("诊");
			viewHolder.tvServiceType.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type1));
		}
		if("2".equals(OfficeServiceType)){//护
			viewHolder.tvServiceType.setText("护");
			viewHolder.tvServiceType.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type3));
		}
		if("1".equals(OfficeServiceType)){//陪
			viewHolder.tvServiceType.setText("陪");
			viewHolder.tvServiceType.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type2));
		}
		String officeServiceName = services.getOfficeServiceName();
		SimplifySpanBuild builder = new SimplifySpanBuild(context, viewHolder.tvServiceName);
		// A two-character label with transparent text and background is placed before the name, so
		// the name starts after that much blank space at 16sp.
		SpecialLabelUnit labelUnit = new SpecialLabelUnit("一二", Color.TRANSPARENT, 16f,Color.TRANSPARENT);
		SpecialTextUnit text = new SpecialTextUnit(officeServiceName);
		builder.appendSpecialUnit(labelUnit).appendSpecialUnit(text);
		viewHolder.tvServiceName.setText(builder.build());
		String OfficeServiceSold = services.getOfficeServiceSold();
		// A null or empty sold count shows "0人购买"; otherwise the raw count is prefixed, so "7"
		// gives "7人购买".
		if(OfficeServiceSold!=null&&!OfficeServiceSold.equals("")){
			viewHolder.tvBuyNumber.setText( OfficeServiceSold + "人购买");
		}else{
			viewHolder.tvBuyNumber.setText( "0人购买");
		}
		viewHolder.tvWorkroomName.setText(services.getOfficeName());//工作室名称
		String minPrice = services.getOfficeServiceAttrMinprice();
		String maxPrice = services.getOfficeServiceAttrMaxprice();
		// Equal bounds show a single price as displayUI(min) followed by "元"; otherwise min and
		// max are joined by "-" and followed by "元". minPrice must not be null, since equals is
		// called on it.
		if(minPrice.equals(maxPrice)){
			viewHolder.tvPrice.setText(ConvertCurrency.displayUI(minPrice) + "元");
		}else{
			viewHolder.tvPrice.setText(ConvertCurrency.displayUI(minPrice) + "-" + ConvertCurrency.displayUI(maxPrice) + "元");
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.iv_portrait)
		SelectableRoundedImageView ivPortrait;
		@Bind(R.id.iv_authentication)
		ImageView ivAuthentication;
		@Bind(R.id.tv_service_type)
		TextView tvServiceType;
		@Bind(R.id.tv_service_name)
		TextView tvServiceName;
		@Bind(R.id.tv_buy_number)
		TextView tvBuyNumber;
		@Bind(R.id.tv_workroom_name)
		TextView tvWorkroomName;
		@Bind(R.id.tv_price)
		TextView tvPrice;
		@Bind(R.id.tv_state)
		TextView tvState;
		@Bind(R.id.ll_item)
		LinearLayout llItem;
		ViewHolder(View convertView) {
			ButterKnife.bind(this, convertView);
		}
	}
}
