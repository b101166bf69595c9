/*
 * Shows a list of favorite services, one row per FavoriteServiceEntity. getView reuses a recycled
 * row's tagged holder or inflates a new one. It then fills the image from the first of the
 * pipe-separated URLs, a type icon, the name, the sold count and the office name. Last comes a red
 * price split into a large integer part and a smaller fraction.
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
import com.lanlanix.entity.FavoriteServiceEntity;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ImageLoaderUtil;

import java.util.List;

public class UserFavoriteAdapter extends BaseAdapter {

    private Context context;
    private List<FavoriteServiceEntity> services;
    private LayoutInflater inflater;

    /**
     * services must be non-null, since getCount calls size on it, and it is kept by reference.
     */
    public UserFavoriteAdapter(Context context, List<FavoriteServiceEntity> services) {
        this.context = context;
        this.services = services;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int i) {
        return services.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view==null){
            // Inflated with no parent, so the layout's root layout attributes are not applied.
            view = inflater.inflate(R.layout.item_new_serice_entity, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        FavoriteServiceEntity service = services.get(i);

        //展示头像
        String imgs = service.getOfficeServiceUrls();
        // A null or empty string falls to the rounded placeholder. Otherwise the text is split on
        // the pipe, escaped because split takes a regex, and only img[0] is loaded, so
        // "a.jpg|b.jpg" shows a.jpg.
        if(imgs!=null&&!"".equals(imgs)){
            String[] img;
            if(imgs.contains("|")){
                img = imgs.split("\\|");
            }else {
                img = new String[]{imgs};
            }
            viewHolder.ivServiceAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            new ImageLoaderUtil(this.context, img[0], viewHolder.ivServiceAvatar, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230).showImage();
        }else{
            GlideUtil.getInstance().showRoundedImage(this.context,viewHolder.ivServiceAvatar,15,R.drawable.pic_downloadfailed_230,R.drawable.pic_downloadfailed_230);

        }

        //展示服务类型
        String type = service.getOfficeServiceType();
        // Only "1", "2" and "3" set an icon. Other values show no icon.
        viewHolder.tvServiceType.setImageDrawable(null);
        // The icon was cleared just above because the row may be recycled; the three checks match
        // distinct values, so at most one icon is set.
        if("3".equals(type)){
            viewHolder.tvServiceType.setImageDrawable(this.context.getResources().getDrawable(R.drawable.service_list_project_icon_zhen));
        }
        if("2".equals(type)){
            viewHolder.tvServiceType.setImageDrawable(this.context.getResources().getDrawable(R.drawable.service_list_project_icon_hu));
        }
        if("1".equals(type)){
            viewHolder.tvServiceType.setImageDrawable(this.context.getResources().getDrawable(R.drawable.service_list_project_icon_pei));
        }
        //展示服务标题
        viewHolder.tvServiceName.setText(service.getOfficeServiceName());
        //展示服务销量
        String num = service.getOfficeServiceSold();
        viewHolder.tvServiceSoldNum.setText(num+"人购买");
        //展示服务单位名称
        viewHolder.tvServiceStudioName.setText(service.getOfficeName());
        //服务价格
        String price = ConvertCurrency.displayUI(service.getOfficeServiceAttrMaxprice());
        // The converted price is cut at its first '.': "128.00" shows as "¥ " at size 13, "128" at
        // size 18 and ".00" at size 13, all red. The text must contain a '.', because indexOf
        // otherwise returns -1 and substring(0, -1) throws.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(this.context, viewHolder.tvServicePrice);
        simplifySpanBuild.appendSpecialUnit(new SpecialLabelUnit("¥ ", Color.RED, 13,Color.TRANSPARENT))
                .appendSpecialUnit(new SpecialTextUnit(price.substring(0,price.indexOf(".")), Color.RED, 18))
                .appendSpecialUnit(new SpecialTextUnit(price.substring(price.indexOf("."),price.length()), Color.RED, 13));
        viewHolder.tvServicePrice.setText(simplifySpanBuild.build());
        return view;
    }

    /**
     * Holds the eight bound row views; it is stored as the row's tag so later getView calls skip
     * the lookups.
     */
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
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
