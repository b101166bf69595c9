/*
 * Binds expert-service search results to list rows, reusing a ServiceViewHolder kept in each row's
 * tag. For each position it loads the first of the service's pipe-separated image URLs, or a
 * fallback drawable, and picks a type icon. It then fills the name, buyer count, studio, price,
 * and the member's department and title. Optional fields are cleared before they are set, so a
 * recycled row does not keep the previous service's values. Tapping the image opens
 * IndexGalleryActivity with all of that service's URLs; a service without URLs gets a listener
 * that does nothing.
 */
package com.lanlanix.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.SearchService;
import com.lanlanix.entity.UserCard;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.ArrayList;

/**
 * 专家服务adapter
 */
public class SearchServiceAdapter extends BaseAdapter {

	/**
	 * 日志
	 */
	private String logTag = getClass().getCanonicalName();
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 服务列表
	 */
	private ArrayList<SearchService> serviceList;
	/**
	 * 解析layout组件
	 */
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list itself rather than a copy; every getView call reads it afresh.
	 */
	public SearchServiceAdapter(Context context, ArrayList<SearchService> serviceList) {
		this.context = context;
		this.serviceList = serviceList;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.serviceList.size();
	}

	@Override
	public Object getItem(int i) {
		return this.serviceList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ServiceViewHolder holder;
		// A null view means there is no row to recycle. The row is inflated against the parent
		// without being attached, so its layout params resolve correctly, and a holder then caches
		// the lookups.
		if (view == null) {
			// 获取ServiceViewHolder对象
			view = inflater.inflate(R.layout.item_new_serice_entity, viewGroup, false);
			holder = new ServiceViewHolder();
			holder.avatar = (ImageView) view.findViewById(R.id.iv_service_avatar);
			holder.typeIcon = (ImageView) view.findViewById(R.id.tv_service_type);
			holder.name = (TextView) view.findViewById(R.id.tv_service_name);
			holder.soldNum = (TextView) view.findViewById(R.id.tv_service_sold_num);
			holder.studioName = (TextView) view.findViewById(R.id.tv_service_studio_name);
			holder.price = (TextView) view.findViewById(R.id.tv_service_price);
			holder.dept = (TextView) view.findViewById(R.id.tv_service_dept);
			holder.title = (TextView) view.findViewById(R.id.tv_service_title);
			// 将ServiceViewHolder对象setTag(holder)
			view.setTag(holder);
		}
		else {
			holder = (ServiceViewHolder) view.getTag();
		}

		// 处理列表
		SearchService service = this.serviceList.get(i);
		// 头像
		String urlStr = service.getOffice_service_urls();
		String[] urls;
		// A null or empty string shows the fallback drawable and leaves urls null, which makes the
		// avatar click do nothing.
		if (urlStr == null || "".equals(urlStr)) {
			GlideUtil.getInstance().showNormalImage(context, holder.avatar, Integer.valueOf(R.drawable.pic_downloadfailed_230), R.drawable.pic_downloadfailed_230);
			urls = null;
		}
		else {
			// split takes a regex, hence the escaped pipe. "a.jpg|b.jpg" gives {"a.jpg", "b.jpg"},
			// so the avatar shows "a.jpg" and the gallery gets both. split drops trailing empty
			// pieces, so "a.jpg|" gives {"a.jpg"}.
			if (urlStr.contains("|")) {
				// 有多个头像
				urls = urlStr.split("\\|");
				urlStr = urls[0];
			}
			else {
				// 仅有一个头像
				urls = new String[] { urlStr };
			}
			GlideUtil.getInstance().showNormalImage(context, holder.avatar, urlStr, R.drawable.pic_downloadfailed_230);
		}
		// 类型图标
		String typeStr = service.getOffice_service_type();
		// Cleared first because the row may be recycled; a type other than "1", "2" or "3" leaves
		// no icon.
		holder.typeIcon.setImageDrawable(null);
		if ("3".equals(typeStr)) {
			holder.typeIcon.setImageResource(R.drawable.service_list_project_icon_zhen);
		}
		if ("2".equals(typeStr)) {
			holder.typeIcon.setImageResource(R.drawable.service_list_project_icon_hu);
		}
		if ("1".equals(typeStr)) {
			holder.typeIcon.setImageResource(R.drawable.service_list_project_icon_pei);
		}
		// 服务名称
		String name = service.getOffice_service_name();
		holder.name.setText(Html.fromHtml(name, null, new MxgsaTagHandler(context)));
		// 购买数量
		String soldNum = service.getOffice_service_sold();
		// A missing count is shown as 0, giving "0人购买".
		if (soldNum == null || "".equals(soldNum)) {
			soldNum = "0";
		}
		holder.soldNum.setText(soldNum + "人购买");
		// 工作室名称
		String officeName = service.getOffice_name();
		// Reset before the null check so that a recycled row does not keep the previous studio
		// name.
		holder.studioName.setText("");
		if (officeName != null) {
			holder.studioName.setText(Html.fromHtml(officeName, null, new MxgsaTagHandler(context)));
		}
		// 价钱
		String minPrice = service.getOffice_service_attr_minprice();
		String maxPrice = service.getOffice_service_attr_maxprice();
		holder.price.setText("");
		// Both bounds must be non-null, and the text is built from the maximum alone.
		if (minPrice != null && maxPrice != null) {
			// The number is split at its first dot into an 18sp whole part and a 13sp remainder,
			// after a 13sp "¥ " label. A value that prints as 128.00 becomes "¥ ", "128" and
			// ".00", all in red.
			String price = String.valueOf(FeeUtils.getBigDecimal(maxPrice));
			SimplifySpanBuild priceSpan = new SimplifySpanBuild(context,holder.price);
			priceSpan.appendSpecialUnit(new SpecialLabelUnit("¥ ", Color.RED, 13F, Color.TRANSPARENT))
					.appendSpecialUnit(new SpecialTextUnit(price.substring(0, price.indexOf(".")), Color.RED, 18f))
			.appendSpecialUnit(new SpecialTextUnit(price.substring(price.indexOf("."), price.length()), Color.RED, 13F));
			holder.price.setText(priceSpan.build());
		}
		// 科室名称
		UserCard user = service.getOffice_member_card();
		// Both fields are cleared first; a missing card or a null field leaves that text empty.
		holder.dept.setText("");
		holder.title.setText("");
		if (user != null) {
			String deptName = user.getDeptName();
			if (deptName != null) {
				holder.dept.setText(deptName);
			}
			// 职称
			String title = user.getProfessionalTitle();
			if (title != null) {
				holder.title.setText(title);
			}
		}

		// Final copy for the anonymous listener, fixed to the URLs of this bind.
		final String[] imageUrls = urls;
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (imageUrls != null) {
					Intent intent = new Intent(context, IndexGalleryActivity.class);
					// The gallery opens at index 0, which is the image shown as the avatar.
					intent.putExtra("position",0);
					intent.putExtra("imgs", imageUrls);
					context.startActivity(intent);
				}
			}
		});
		return view;
	}

	/**
	 * @ClassName ServiceViewHolder 服务列表项的视图缓存
	 */
	class ServiceViewHolder {
		/**服务头像*/
		private ImageView avatar;
		/**服务类型图标*/
		private ImageView typeIcon;
		/**服务名称*/
		private TextView name;
		/**已购数量*/
		private TextView soldNum;
		/**所属工作室*/
		private TextView studioName;
		/**价钱*/
		private TextView price;
		/**所在科室名称*/
		private TextView dept;
		/**职称*/
		private TextView title;
	}
}
