/*
 * Fills a list widget with one row for each service entity. getView either reuses a recycled row
 * or inflates a new one, binds the row through a ButterKnife-annotated holder, and then fills it
 * from the entity at that position. Each row shows the first image of a '|'-separated URL string,
 * an icon for the service type code, the name, the sold count, the studio name given to the
 * constructor, and the maximum price split into styled integer and fraction parts. The list is
 * kept by reference, so the count and the items reflect whatever the caller's list holds when they
 * are called.
 */
package com.lanlanix.dhome.doctorinfo.fragment.adapter;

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
import com.lanlanix.entity.HomepageServiceEntity;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ImageLoaderUtil;

import java.util.List;

public class HomePageServiceAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<HomepageServiceEntity> items;
    /**
     * One value shared by every row; it comes from the ofcname constructor argument.
     */
    private String studioName;

    public HomePageServiceAdapter(Context context,List<HomepageServiceEntity> items,String ofcname) {
        this.context=context;
        this.items=items;
        this.inflater= LayoutInflater.from(context);
        studioName=ofcname;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position and is not tied to the entity itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder=null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored as the tag. Otherwise the holder saved on the recycled row is reused,
        // and the values set below overwrite what that row showed before.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_new_serice_entity,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        HomepageServiceEntity entity=items.get(position);
        String serviceImgs=entity.getOfficeServiceUrls();
        if (serviceImgs!=null&&!"".equals(serviceImgs)){
            String[] images;
            // Only the first image is used. For example, 'a.jpg|b.jpg' splits into two entries and
            // shows 'a.jpg', while a string with no '|' is wrapped in a one-element array. The
            // pipe is escaped because split takes a regular expression.
            if (serviceImgs.contains("|")){
                images=serviceImgs.split("\\|");
            }else {
                images=new String[1];
                images[0]=serviceImgs;
            }
            holder.ivServiceAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(context,  images[0], holder.ivServiceAvatar, R.drawable.pic_downloadfailed_230,R.drawable.pic_downloadfailed_230);
            imageLoaderUtil.showImage();
        }else {
            // When there is no URL, the download-failed drawable is handed to GlideUtil as the
            // image.
            GlideUtil.getInstance().showRoundedImage(context, holder.ivServiceAvatar, 15, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230);
        }
        String type=entity.getOfficeServiceType();
        // Type codes "3", "2" and "1" each select a different icon; any other code leaves the icon
        // unchanged.
        if ("3".equals(type)){
            holder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_zhen));
        }
        if ("2".equals(type)){
            holder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_hu));
        }
        if ("1".equals(type)){
            holder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_pei));
        }
        holder.tvServiceName.setText(entity.getOfficeServiceName());
        String times=entity.getOfficeServiceSold();
        // The sold count gets the suffix 人购买, so "12" is shown as "12人购买".
        holder.tvServiceSoldNum.setText(times+"人购买");
        holder.tvServiceStudioName.setText(studioName);
        SimplifySpanBuild spandBuilder=new SimplifySpanBuild(context,holder.tvServicePrice);
        // The price text is split at its first '.'. If displayUI returned "128.00", the red yen
        // label is followed by "128" at size 18 and ".00" at size 13. The string must contain a
        // '.', because indexOf would return -1 and substring(0, -1) throws.
        String payString= ConvertCurrency.displayUI(entity.getOfficeServiceAttrMaxprice());
        spandBuilder
                .appendSpecialUnit(new SpecialLabelUnit("\u00a5 ", Color.RED, 13,Color.TRANSPARENT))
                .appendSpecialUnit(new SpecialTextUnit(payString.substring(0,payString.indexOf(".")), Color.RED, 18))
                .appendSpecialUnit(new SpecialTextUnit(payString.substring(payString.indexOf("."),payString.length()), Color.RED, 13));
        holder.tvServicePrice.setText(spandBuilder.build());
        return convertView;
    }
    static class ViewHolder{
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
            ButterKnife.bind(this,view);
        }

    }
}
