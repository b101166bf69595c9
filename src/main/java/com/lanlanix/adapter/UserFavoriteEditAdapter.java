/*
 * Shows favorite services in an editing list where each row carries a selected or unselected mark.
 * A row counts as selected when its office favorite id equals an entry of favoriteIds.
 * getItemViewType computes this, and getView uses the result to pick the mark. Before that,
 * getView fills the same image, type icon, name, sold count, office name and split price as the
 * plain favorites list. The list recycles rows per view type, though both types inflate the same
 * layout.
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

public class UserFavoriteEditAdapter extends BaseAdapter {

    private Context context;
    private List<FavoriteServiceEntity> services;
    private LayoutInflater inflater;
    /**
     * Ids of the rows to mark as selected, kept by reference so edits by the list's owner show on
     * the next redraw; entries must be non-null because equals is called on each one.
     */
    private List<String> favoriteIds;

    public UserFavoriteEditAdapter(Context context, List<FavoriteServiceEntity> services, List<String> favoriteIds) {
        this.services = services;
        this.context = context;
        this.favoriteIds = favoriteIds;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Scans favoriteIds linearly on each call: with ids ["7"], a row whose favorite id is "7"
     * gives 0 and any other row gives 1. An empty list makes every row type 1.
     */
    @Override
    public int getItemViewType(int position) {
        for(String id:favoriteIds){
            if(id.equals(services.get(position).getOfficeFavoriteId())){
                return 0;
            }
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values, 0 and 1, that getItemViewType can return.
        return 2;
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
            // Inflated with no parent, so the root's layout attributes from the XML are not
            // applied.
            view = inflater.inflate(R.layout.item_userfavorite_edit, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        FavoriteServiceEntity service = services.get(i);
        // The type is computed once here and reused for the mark below.
        int type = getItemViewType(i);

        //展示头像
        String imgs = service.getOfficeServiceUrls();
        // A null or empty string gets the rounded placeholder; otherwise only the part before the
        // first pipe, or the whole string, is loaded.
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
        String serviceType = service.getOfficeServiceType();
        // Values other than "1", "2" and "3" show no icon.
        viewHolder.tvServiceType.setImageDrawable(null);
        // The icon was cleared just above because a recycled row may hold an earlier one; the
        // values are distinct, so at most one of the three checks sets it.
        if("3".equals(serviceType)){
            viewHolder.tvServiceType.setImageDrawable(this.context.getResources().getDrawable(R.drawable.service_list_project_icon_zhen));
        }
        if("2".equals(serviceType)){
            viewHolder.tvServiceType.setImageDrawable(this.context.getResources().getDrawable(R.drawable.service_list_project_icon_hu));
        }
        if("1".equals(serviceType)){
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
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(this.context, viewHolder.tvServicePrice);
        // With "45.50" the row shows "¥ ", then "45" at size 18 and ".50" at size 13; a price text
        // without '.' makes substring throw.
        simplifySpanBuild.appendSpecialUnit(new SpecialLabelUnit("¥ ", Color.RED, 13,Color.TRANSPARENT))
                .appendSpecialUnit(new SpecialTextUnit(price.substring(0,price.indexOf(".")), Color.RED, 18))
                .appendSpecialUnit(new SpecialTextUnit(price.substring(price.indexOf("."),price.length()), Color.RED, 13));
        viewHolder.tvServicePrice.setText(simplifySpanBuild.build());

        //展示是否选中
        if(type==0){
            // Type 0 shows ivSelect and hides ivUnselect, and type 1 does the reverse, so each row
            // shows exactly one mark.
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
            viewHolder.ivUnselect.setVisibility(View.GONE);
        }else if(type==1){
            viewHolder.ivSelect.setVisibility(View.GONE);
            viewHolder.ivUnselect.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Holds the ten bound views and is kept as the row's tag for reuse.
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
        @Bind(R.id.iv_unselect)
        ImageView ivUnselect;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
