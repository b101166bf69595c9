/*
 * Fills a list of service rows from a List of UserServiceEntity, one row per entry in list order.
 * getView recycles rows through a ViewHolder stored as the row tag. It then writes the first cover
 * image, a type icon, the name, sold count and office name, a red price in two sizes, and the
 * department and title from the brief card. The adapter holds the same list object the caller
 * passed and reads it on every call.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class UserIndexAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Read directly by getCount, getItem and getView, so it must not be null.
	 */
	private List<UserServiceEntity> services;

	public UserIndexAdapter(Context context, List<UserServiceEntity> services) {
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
		// A null convertView means there is no row to recycle: inflate one and keep its holder in
		// the tag so later reuse skips the view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_new_serice_entity,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UserServiceEntity services = this.services.get(position);
        // 解析多张图片的url，这里只展示第一张图片
		String url = services.getOfficeServiceUrls();
		if (url != null && !"".equals(url)){//url有可能为空，这个时候手动设置其图片。
			// Several urls are joined by '|'; for example "a.jpg|b.jpg" splits into two and only
			// "a.jpg" is loaded. The '|' is escaped because split takes a regex.
			if (url.contains("|")){
                String[] imgURLS = url.split("\\|");
				url = imgURLS[0];
			}else{
				// A single url is already the value to load, so this reassigns the same string.
				url = services.getOfficeServiceUrls();
			}

            viewHolder.ivServiceAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);//裁剪居中

            new ImageLoaderUtil(context, url, viewHolder.ivServiceAvatar , R.drawable.pic_downloadfailed_230,  R.drawable.pic_downloadfailed_230).showImage();
		} else{
            // Without a url nothing is fetched: the failure drawable is shown through GlideUtil
            // with a rounding value of 15.
            GlideUtil.getInstance().showRoundedImage(context, viewHolder.ivServiceAvatar, 15, Integer.valueOf(R.drawable.pic_downloadfailed_230), R.drawable.pic_downloadfailed_230);
		}

		String OfficeServiceType = services.getOfficeServiceType();
		// Type codes map to icons: "3" 诊, "2" 护, "1" 陪. Any other value shows no icon.
		viewHolder.tvServiceType.setImageDrawable(null);
		if("3".equals(OfficeServiceType)){//诊
			viewHolder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_zhen));
		}
		if("2".equals(OfficeServiceType)){//护
			viewHolder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_hu));
		}
		if("1".equals(OfficeServiceType)){//陪
			viewHolder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_pei));
		}
		viewHolder.tvServiceName.setText(services.getOfficeServiceName());
		String OfficeServiceSold = services.getOfficeServiceSold();
		// A null or empty sold count shows "0人购买"; otherwise the raw string is prefixed, so "12"
		// gives "12人购买".
		if(OfficeServiceSold!=null&&!OfficeServiceSold.equals("")){
			viewHolder.tvServiceSoldNum.setText( OfficeServiceSold + "人购买");
		}else{
			viewHolder.tvServiceSoldNum.setText( "0人购买");
		}
		viewHolder.tvServiceStudioName.setText(services.getOfficeName());//工作室名称

		/**价格处理**/
		SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context, viewHolder.tvServicePrice);
		// Only the max price is shown. displayUI's result must contain a '.', because both parts
		// are cut at its index. For example "128.00" becomes "128" at 18sp and ".00" at 13sp,
		// after a 13sp "¥ " label, all in red.
		String priceText = ConvertCurrency.displayUI(services.getOfficeServiceAttrMaxprice());
		SpecialLabelUnit sl = new SpecialLabelUnit("¥ ",Color.RED, 13f,Color.TRANSPARENT);
		SpecialTextUnit st = new SpecialTextUnit(priceText.substring(0, priceText.indexOf(".")),Color.RED, 18f);
		SpecialTextUnit sl2 = new SpecialTextUnit(priceText.substring(priceText.indexOf("."), priceText.length()),Color.RED, 13f);
		// Append order is display order: currency label, then the integer part, then the fraction.
		simplifySpanBuild.appendSpecialUnit(sl);
		simplifySpanBuild.appendSpecialUnit(st);
		simplifySpanBuild.appendSpecialUnit(sl2);
		viewHolder.tvServicePrice.setText(simplifySpanBuild.build());

		// Department and title are shown only when a brief card is present, and cleared otherwise.
		if(services.getUserBrifeCard()!=null){
			viewHolder.tvServiceDept.setText(services.getUserBrifeCard().getDeptName());//所属科室
			viewHolder.tvServiceTitle.setText(services.getUserBrifeCard().getProfessionalTitle());//医生职称

		}else{
			viewHolder.tvServiceDept.setText("");
			viewHolder.tvServiceTitle.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.iv_service_avatar)
		ImageView ivServiceAvatar;
		@Bind(R.id.tv_service_name)
		TextView tvServiceName;
		@Bind(R.id.tv_service_price)
		TextView tvServicePrice;
		@Bind(R.id.tv_service_sold_num)
		TextView tvServiceSoldNum;
		@Bind(R.id.tv_service_studio_name)
		TextView tvServiceStudioName;
		@Bind(R.id.tv_service_type)
		ImageView tvServiceType;
		@Bind(R.id.tv_service_dept)
		TextView tvServiceDept;
		@Bind(R.id.tv_service_title)
		TextView tvServiceTitle;
		ViewHolder(View convertView) {
			ButterKnife.bind(this, convertView);
		}
	}
}
