/*
 * Shows a list of office services, one row per entry, with a cover image, a type icon, a name, a
 * sold count, the office name and a red price in two font sizes. Rows are recycled through a
 * holder kept as the view's tag. getView therefore resets the type icon before choosing a new one,
 * so a reused row keeps no stale icon.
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

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.SingleOut;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ImageLoaderUtil;

import java.util.List;

public class UserIndexServiceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<SingleOut.ListOfficeServiceBean> services;

    public UserIndexServiceAdapter(Context context,List<SingleOut.ListOfficeServiceBean> data) {
        this.context = context;
        this.services=data;
        inflater  =LayoutInflater.from(this.context);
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
        // The holder type comes from UserIndexAdapter and is built from the inflated row, not from
        // the ViewHolder declared below.
        UserIndexAdapter.ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_user_index_service ,null);
            viewHolder = new UserIndexAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }
        else{
            viewHolder = (UserIndexAdapter.ViewHolder) convertView.getTag();
        }
        SingleOut.ListOfficeServiceBean bean = services.get(position);
        String url=bean.getOfficeServiceUrls();
        // officeServiceUrls may list several images joined by "|", and only the first is loaded,
        // e.g. "a.jpg|b.jpg" loads a.jpg. The pipe is escaped because split takes a regex, in
        // which a bare | means alternation.
        if(url!=null&& !"".equals(url)) {
            String[] split=null;
            if (url.contains("|")) {
                split = url.split("\\|");
            }else{
                split=new String[1];
                split[0]=url;
            }
            viewHolder.ivServiceAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            new ImageLoaderUtil(context,split[0],viewHolder.ivServiceAvatar,R.drawable.pic_downloadfailed_230,R.drawable.pic_downloadfailed_230).showImage();
        }else{
            // With no URL, GlideUtil gets only the fallback drawables and a radius of 15, without
            // any image address.
            GlideUtil.getInstance().showRoundedImage(context, viewHolder.ivServiceAvatar, 15, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230);
        }
        //按服务类型显示图标
        String type=bean.getOfficeServiceType();
        // The icon is cleared first, so any type other than "1", "2" or "3", null included, leaves
        // no icon instead of the last one shown in this recycled row.
        viewHolder.tvServiceType.setImageDrawable(null);
        if("3".equals(type)){
            viewHolder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_zhen));
        }
        if("2".equals(type)){
            viewHolder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_hu));
        }
        if("1".equals(type)){
            viewHolder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_pei));
        }
        viewHolder.tvServiceName.setText(bean.getOfficeServiceName());
        String sold=bean.getOfficeServiceSold();
        // A null or empty sold count is displayed as 0 buyers.
        if(sold!=null&&!sold.equals("")){
            viewHolder.tvServiceSoldNum.setText(sold+"人购买");
        }else{
            viewHolder.tvServiceSoldNum.setText("0"+"人购买");
        }

        viewHolder.tvServiceStudioName.setText(bean.getOfficeName());
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(context,viewHolder.tvServicePrice);
        String maxPrice = bean.getOfficeServiceAttrMaxprice();
        maxPrice= ConvertCurrency.displayUI(maxPrice);
        // The formatted price is cut at its first ".": "¥ " at size 13, the integer part at 18,
        // then the dot and decimals at 13. For example, "128.50" shows as ¥ 128 followed by .50.
        // The text must contain a ".", because an indexOf of -1 makes substring throw.
        spanBuild.appendSpecialUnit(new SpecialLabelUnit("¥ ",Color.RED,13,Color.TRANSPARENT)).appendSpecialUnit(new SpecialTextUnit(maxPrice.substring(0,maxPrice.indexOf(".")),Color.RED,18)).appendSpecialUnit(new SpecialTextUnit(maxPrice.substring(maxPrice.indexOf("."),maxPrice.length()),Color.RED,13));

        viewHolder.tvServicePrice.setText(spanBuild.build());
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
    }
}
