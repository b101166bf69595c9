/*
 * Fills each service row from a list of UserServiceEntity: the first picture URL or a placeholder,
 * a type icon, name, sold count, office name, a two-size price, department and title, plus a buy
 * button. Rows are recycled, so one ViewHolder is built per inflated view and kept in its tag.
 * Each bind must therefore reset every view, including the icon and the department and title text.
 * The buy button opens UserServiceActivity with the row's service id. The list is stored as passed
 * and read on every call, so it must not be null.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ImageLoaderUtil;

import java.util.List;

public class PatientWorkroomServiceAdapter extends BaseAdapter {

    private Context context;
    private List<UserServiceEntity> services;
    private LayoutInflater inflater;
    private StudioEntity studio;

    public PatientWorkroomServiceAdapter(Context context,List<UserServiceEntity> services,StudioEntity studio){
        this.context = context;
        this.services = services;
        this.inflater = LayoutInflater.from(context);
        this.studio = studio;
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
        // The position doubles as the id, so ids follow list order rather than the service itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated view gets a new holder; a recycled view returns the holder saved
        // in its tag, which skips the view lookups.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_workroom_service,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final UserServiceEntity service = services.get(position);
        // A null or empty URL string takes the else branch, which shows the download-failed
        // drawable instead.
        if(service.getOfficeServiceUrls() != null && !"".equals(service.getOfficeServiceUrls())){
            String pictureUrls = service.getOfficeServiceUrls();
            String pictureUrl = null;
            String[] strs = null;
            // Several URLs arrive joined by "|", which must be escaped because split takes a
            // regex; for "a.jpg|b.jpg" only "a.jpg" is shown.
            if(pictureUrls.contains("|")){
                strs  = pictureUrls.split("\\|");
            }else{
                strs = new String[1];
                strs[0] = pictureUrls;
            }
            pictureUrl= strs[0];
            holder.ivServiceAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(context,pictureUrl,holder.ivServiceAvatar,
                    R.drawable.pic_downloadfailed_230,R.drawable.pic_downloadfailed_230);
            imageLoaderUtil.showImage();
        }else{
            GlideUtil.getInstance().showRoundedImage(context,holder.ivServiceAvatar,15,R.drawable.pic_downloadfailed_230,R.drawable.pic_downloadfailed_230);
        }
        String type= service.getOfficeServiceType();
        // Cleared first so a recycled row does not keep the previous service's icon; any type
        // other than "1", "2" or "3" ends with no icon.
        holder.tvServiceType.setImageDrawable(null);
        if("3".equals(type)){
            holder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_zhen));
        }
        if("2".equals(type)){
            holder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_hu));
        }
        if("1".equals(type)){
            holder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_pei));
        }

        holder.tvServiceName.setText(service.getOfficeServiceName());
        // A null or empty sold count is shown as zero buyers.
        if(service.getOfficeServiceSold() == null || service.getOfficeServiceSold().equals("")){
            holder.tvServiceSoldNum.setText("0人购买");
        }else{
            holder.tvServiceSoldNum.setText(service.getOfficeServiceSold() + "人购买");
        }
        holder.tvServiceStudioName.setText(service.getOfficeName());
        //make the price display style to be different ,the former is larger
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(context,holder.tvServicePrice);
        // The formatted price is split at its first "." and expected to contain one: for "12.50",
        // "12" is drawn at size 18 and ".50" at size 13, after a currency label at size 13.
        String priceStr = ConvertCurrency.displayUI(service.getOfficeServiceAttrMaxprice());
        spanBuild.appendSpecialUnit(new SpecialLabelUnit("¥ ",Color.RED,13,Color.TRANSPARENT))
                .appendSpecialUnit(new SpecialTextUnit(priceStr.substring(0,priceStr.indexOf(".")),Color.RED,18))
                .appendSpecialUnit(new SpecialTextUnit(priceStr.substring(priceStr.indexOf("."),priceStr.length()),Color.RED,13));
        holder.tvServicePrice.setText(spanBuild.build());
        // Department and title come from the brief card and are cleared when it is absent.
        if(service.getUserBrifeCard() != null){
            holder.tvServiceDept.setText(service.getUserBrifeCard().getDeptName());
            holder.tvServiceTitle.setText(service.getUserBrifeCard().getProfessionalTitle());
        }else{
            holder.tvServiceDept.setText("");
            holder.tvServiceTitle.setText("");
        }
        // A new listener is set on every bind, replacing any earlier one on a recycled view, and
        // it captures this row's final service.
        holder.tvButnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserServiceActivity.class);
                intent.putExtra("serviceID",service.getOfficeServiceId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Fields are filled by the generated binder from the ids in the annotations; tvServiceType
     * holds the type icon as an image.
     */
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
        @Bind(R.id.tv_buynow)
        TextView tvButnow;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
