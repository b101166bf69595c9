/*
 * Renders service rows with a cover image, a type icon, a name, a sold count, a studio name and a
 * styled price. getView reuses rows through ButterKnife-bound ViewHolder instances and fills each
 * one from the entity at its position. The cover comes from the first entry of a pipe-separated
 * URL list. The price string from ConvertCurrency is split at its decimal point into spans of
 * different sizes.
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
import com.lanlanix.entity.UserCheckResultEntity;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ImageLoaderUtil;

import java.util.List;

public class UserCheckResultAdapter extends BaseAdapter {
    private List<UserCheckResultEntity> entities;
    private LayoutInflater inflater;
    private Context context;

    public UserCheckResultAdapter(Context context, List<UserCheckResultEntity> entities) {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_serice_entity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserCheckResultEntity entity = entities.get(position);
        //以|分割 读取第一张

        String srcStr = entity.getOfficeServiceUrls();

        // A null or empty URL string skips the split and shows the download-failed drawable with a
        // corner radius of 15 instead.
        if (srcStr != null && !"".equals(srcStr)) {

            String[] fileNameArrays;
            String contentImg = "";
            // Only the first URL is used, so "a.jpg|b.jpg" gives "a.jpg". The pipe is escaped
            // because split takes a regular expression, and a string without a pipe becomes a
            // one-element array.
            if (srcStr.contains("|")) {
                fileNameArrays = srcStr.split("\\|");
            } else {
                fileNameArrays = new String[1];
                fileNameArrays[0] = srcStr;
            }

            // Crops the cover to fill the view; ImageLoaderUtil receives the download-failed
            // drawable in both of its drawable positions.
            holder.ivServiceAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

            contentImg = fileNameArrays[0];
            new ImageLoaderUtil(context,contentImg, holder.ivServiceAvatar,R.drawable.pic_downloadfailed_230,R.drawable.pic_downloadfailed_230).showImage();

        } else {
            GlideUtil.getInstance().showRoundedImage(context,holder.ivServiceAvatar,15,R.drawable.pic_downloadfailed_230 , R.drawable.pic_downloadfailed_230);
        }
        String typeStr = entity.getOfficeServiceType();
        // Type "1", "2" and "3" each set their own icon; any other value leaves it empty.
        holder.tvServiceType.setImageDrawable(null);
        if ("3".equals(typeStr)) {
            holder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_zhen));
        }

        if ("2".equals(typeStr)) {
            holder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_hu));
        }

        if ("1".equals(typeStr)) {
            holder.tvServiceType.setImageDrawable(context.getResources().getDrawable(R.drawable.service_list_project_icon_pei));
        }

        holder.tvServiceName.setText(entity.getOfficeServiceName());

        String serviceSold = entity.getOfficeServiceSold();
        // The sold count is the raw string followed by the "人购买" suffix.
        holder.tvServiceSoldNum.setText(serviceSold + "人购买");
        holder.tvServiceStudioName.setText(entity.getOfficeName());

        SimplifySpanBuild build = new SimplifySpanBuild(context,holder.tvServicePrice);
        String moneyStr = ConvertCurrency.displayUI(entity.getOfficeServiceAttrMaxprice());
        // The price string must contain a decimal point. If displayUI returns "128.50", all three
        // spans are red: a "¥ " label at size 13, "128" at size 18 and ".50" at size 13. Without a
        // point, indexOf returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
        build.appendSpecialUnit(new SpecialLabelUnit("¥ ", Color.RED, 13f, Color.TRANSPARENT)).appendSpecialUnit(new SpecialTextUnit(moneyStr.substring(0,moneyStr.indexOf(".")), Color.RED, 18f)).appendSpecialUnit(new SpecialTextUnit(moneyStr.substring(moneyStr.indexOf("."),moneyStr.length() ),  Color.RED, 13f));
        holder.tvServicePrice.setText(build.build());

        return convertView;
    }

    /**
     * Holds the row views that ButterKnife binds by id when the row is first inflated; it is
     * stored in the row's tag for reuse.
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
