/*
 * Fills a list with one row per StudioIndexListEntity. Each row shows the poster's avatar and
 * name, the distance from the viewer plus a reverse-geocoded address, a type badge, the title, the
 * time, the fee, symptom labels and a grid of attached pictures. getView recycles row views
 * through ViewHolder, whose fields ButterKnife fills, so each bind must reset what an earlier
 * entity left in the recycled views. The nested ImageAdapter feeds the picture grid and turns each
 * URL into a resized variant. Clicking a picture checks the user's studio state through
 * MyStudioInfoDBHelper. It then either opens StudioHelpInfoActivity for the row's consultation or
 * shows dialogs that lead to studio search or creation.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.db.SymptomHelper;
import com.lanlanix.dbDao.TSYMPTOMDEPT;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.StudioIndexListEntity;
import com.lanlanix.search.SearchStudioActivity;
import com.lanlanix.studio.CreateStudioActivity;
import com.lanlanix.studio.StudioHelpInfoActivity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.util.DialogUtil;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.widget.CustomDialog2;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowLabelLayout;
import com.lanlanix.widget.IndexGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作室出诊列表适配器
 */

public class StudioOutcallAdapter extends BaseAdapter {
    /**
     * Used for inflation, resources, Glide loads, geocoding and starting activities from the click
     * handlers.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by the same reference the caller passed in, and read on every getCount and getView
     * call, so it reflects changes made through that reference.
     */
    private List<StudioIndexListEntity> items;
    /**
     * Viewer's position, which may be null. In that case every row with coordinates shows the
     * unknown-location text and no reverse geocode is started.
     */
    private LatLng location;

    public StudioOutcallAdapter(Context context, List<StudioIndexListEntity> items,LatLng location) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.location=location;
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
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    /**
     * 加病症关键字的标签
     */
    private void addDeptButton(ViewHolder holder, TSYMPTOMDEPT head) {
        int txtColor = context.getResources().getColor(R.color.black);
        DeptButton button=new DeptButton(context);
        ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 10 above and 20 to the right, which spaces labels apart inside
        // the flow layout.
        layoutParams.setMargins(0, 10, 20, 0);
        button.setLayoutParams(layoutParams);
        button.setTextColor(txtColor);
        button.setTextSize(10);
        button.setGravity(Gravity.CENTER);
        button.setClickable(false);
        button.setFocusable(false);
        button.setFocusableInTouchMode(false);
        button.requestFocus();
        // styleDeptButton runs after the black text colour above and sets font_cell, so font_cell
        // is the colour that shows.
        styleDeptButton(button);
        // The tag carries the symptom id and the text shows its keyword.
        button.setTag(head.getSymptom_id());
        button.setText(head.getSymptom_key_word());
        holder.flFlowDept.addView(button);
    }

    /**
     * Sets padding of 12 px horizontally and 10 px vertically, the font_cell text colour and the
     * flow_symtom_helpinfo background.
     */
    private void styleDeptButton(DeptButton button) {
        button.setPadding(12, 10, 12, 10);

        button.setTextColor(context.getResources().getColor(R.color.font_cell));

        Drawable bkg = context.getResources().getDrawable(R.drawable.flow_symtom_helpinfo);
        button.setBackground(bkg);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_studio_outcall, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StudioIndexListEntity entity = items.get(position);
        Log.i("item",entity.toString() );

        //发布人头像，昵称
        if (entity.getUserCard() != null) {
            // Loads the face URL with the portrait as placeholder and full disk caching. Without a
            // user card, the portrait itself is loaded and the name becomes a fixed anonymous
            // text.
            Glide.with(context).load(entity.getUserCard().getUserFaceUrl()).placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.ivAvatarOutcalllist);
            holder.tvNameOutcalllist.setText(entity.getUserCard().getUserName());
        } else {
            Glide.with(context).load(R.drawable.ic_xt_portrait).centerCrop().into(holder.ivAvatarOutcalllist);
            holder.tvNameOutcalllist.setText("无名氏");
        }
      final  TextView addressView = holder.tvAddressOutcalllist;
        // The view is cleared and tagged with this entity. A reverse-geocode answer that arrives
        // after the row was rebound to another entity then fails the tag check in the callback and
        // is dropped.
        addressView.setText("");
        addressView.setTag(entity);
        //根据经纬度计算发布位置到当前用户的距离
        if(!entity.getLongitude().equals("")&&!entity.getLatitude().equals("")){
            // Coordinates come as strings and must both be non-empty and parse as doubles. The
            // location section is made visible only in this branch.
            holder.llyLocation.setVisibility(View.VISIBLE);

            //当前用户到发布位置的距离
            double d1 = Double.parseDouble(entity.getLatitude());
            double d2 = Double.parseDouble(entity.getLongitude());
            final LatLng lntLonPoint = new LatLng(d1, d2);
            if (location == null){

                holder.tvDistanceOutcalllist.setText("位置未获取");
            } else {
                // The distance is handled in metres. Values in [0,1) show 1m. Values in [1,999.5)
                // round half-up to whole metres, so 345.6 gives 346m. Values of 999.5 or more are
                // divided by 1000 and rounded to whole kilometres, so 999.5 gives 1km and 2499
                // gives 2km.
                float distance = NearByUtil.getInstance().getDistance(location, lntLonPoint);
                BigDecimal b;
                if (distance<1&&distance>=0 ){
                    b = new BigDecimal(String.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP);
                } else if(distance>=1&&distance<999.5f) {
                    b = new BigDecimal(String.valueOf(distance)).setScale(0, BigDecimal.ROUND_HALF_UP);
                } else {
                    b = new BigDecimal(String.valueOf(distance/1000)).setScale(0, BigDecimal.ROUND_HALF_UP);
                }
                // Uses the same 999.5 boundary as the rounding above, so a value that would round
                // to 1000m shows as 1km. A negative distance falls to the unknown-location text.
                if (distance >= 0 && distance < 999.5f) {
                    holder.tvDistanceOutcalllist.setText(b + "m");
                }else if(distance >= 999.5f){
                    holder.tvDistanceOutcalllist.setText(b + "km");
                }else {
                    holder.tvDistanceOutcalllist.setText("位置未获取");
                }
                // Asks for the address of the posted point. This is reached only when the viewer's
                // location is known. The callback writes the formatted address only on a success
                // code, and only while the view is still tagged with this entity.
                GeocodeUtil.getInstance().getGeoSearchAddress(context, new LatLonPoint(d1,d2), new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                        Log.i("tag",rCode+"");
                        if (rCode == AMapException.CODE_AMAP_SUCCESS && addressView.getTag() == entity){
                            String format = result.getRegeocodeAddress().getFormatAddress();
                            addressView.setText(format);
                            Log.i("tag",addressView.getText().toString());
                        }
                    }
                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });


            }
        }else {
            holder.tvDistanceOutcalllist.setText("位置未获取");
        }
        //会诊类型
       holder.tvTypeOutcalllist.setText("");
       holder.tvTypeOutcalllist.setBackground(null);
       if(entity.getConsultType()!=null && !entity.getConsultType().equals("null")) {
           // Code 101 shows 诊 on purple, 102 shows 护 on green, and both 103 and 21 show 陪 on
           // orange.
           if (entity.getConsultType().equals("101")) {
               holder.tvTypeOutcalllist.setText("诊");
               holder.tvTypeOutcalllist.setBackground(context.getResources().getDrawable(R.drawable.bg_studio_outcall_purple));
           } else if (entity.getConsultType().equals("102")) {
               holder.tvTypeOutcalllist.setText("护");
               holder.tvTypeOutcalllist.setBackground(context.getResources().getDrawable(R.drawable.bg_studio_outcall_green));
           } else if (entity.getConsultType().equals("103") || entity.getConsultType().equals("21")) {
               holder.tvTypeOutcalllist.setText("陪");
               holder.tvTypeOutcalllist.setBackground(context.getResources().getDrawable(R.drawable.bg_studio_outcall_orange));
           }
       }
            //标题
        holder.tvTitleOutcalllist.setText(entity.getConsulationTitle());
        //发布时间
        try {
            // If formatting throws, the time view is cleared.
            String time = DisplayTimeUtil.displayTimeString(entity.getCreateTime());
            holder.tvTimeOutcalllist.setText(time);
        }catch(Exception ex){
            holder.tvTimeOutcalllist.setText("");
        }
        //价格
        holder.tvPriceOutcalllist.setText(ConvertCurrency.displayUI(entity.getConsultFee()));


        //根据病症关键字加标签
        if (entity.getSysmptomId() == null || entity.getSysmptomId().length() == 0) {
            holder.llyDept.setVisibility(View.GONE);
        } else {

            Log.i("http", entity.getSysmptomId());
            holder.llyDept.setVisibility(View.VISIBLE);
            holder.flFlowDept.removeAllViews();
            String[] symptomids = entity.getSysmptomId().split(",");
            int len = symptomids.length;
            for (int j = 0; j < len; j++) {
                TSYMPTOMDEPT sym = SymptomHelper.getSymKeyFromId(symptomids[j]);
                if (sym != null)
                    addDeptButton(holder, sym);
            }
        }
        //附加的相关图片
        if (entity.getPicUrl() == null || TextUtils.isEmpty(entity.getPicUrl())) {
            holder.llyImages.setVisibility(View.GONE);
            holder.glImage.setClickable(false);
        }else {
            holder.llyImages.setVisibility(View.VISIBLE);
            final String[] items = entity.getPicUrl().split("\\|");

            if (items.length < 3) {
                holder.glImage.setNumColumns(2);
            } else {
                holder.glImage.setNumColumns(3);
            }
            // A fresh ImageAdapter is built on every bind. The local items array hides the
            // adapter's items field inside this branch.
            holder.glImage.setAdapter(new ImageAdapter(context, items));

            // The click ignores which picture was hit and acts on the row's entity. If at least
            // one passed studio exists, it opens StudioHelpInfoActivity with the consult id and
            // Recommendation set to true. Otherwise its dialog's left button opens studio search.
            // The right button opens studio creation, or shows a tip when the user's studio is
            // under review.
            holder.glImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    List<String> items2 = new ArrayList<>();
                    try {
                        if (MyStudioInfoDBHelper.getInstance().getPassStudios().size() > 0) {
                            Intent intent0 = new Intent(context, StudioHelpInfoActivity.class);
                            intent0.putExtra("helpInfo", entity.getConsultId());
                            intent0.putExtra("Recommendation", true);
                            context.startActivity(intent0);
                        } else {
                            DialogUtil.showCustomDialog2(context, "对不起，您还没有开通或者加入工作室，暂无权限操作。", "开通工作室", "加入工作室", new CustomDialog2.CustomDialogBtnClickListener() {
                                @Override
                                public void leftBtnClick() {
                                    Intent intent3 = new Intent(context, SearchStudioActivity.class);
                                    context.startActivity(intent3);

                                }

                                @Override
                                public void rightBtnClick() {
                                    if (!MyStudioInfoDBHelper.getInstance().myStudioIsChecking()){
                                            Intent intent3 = new Intent(context, CreateStudioActivity.class);
                                        context.startActivity(intent3);
                                        }else
                                        {
                                            DialogUtils.showIntimateTipsDialog2(context,"您所创建工作室正在审核中，暂无法再开通工作室",null,null);
                                        }

                                }
                            });
                        }
                    } catch (Exception ex) {
                        // Any exception from the studio lookup or the activity start leads to the
                        // same dialog as having no passed studio.
                        DialogUtil.showCustomDialog2(context, "对不起，您还没有开通或者加入工作室，暂无权限操作。", "开通工作室", "加入工作室", new CustomDialog2.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {

                                Intent intent3 = new Intent(context, SearchStudioActivity.class);
                                context.startActivity(intent3);

                            }

                            @Override
                            public void rightBtnClick() {
                                if (!MyStudioInfoDBHelper.getInstance().myStudioIsChecking()) {
                                    Intent intent3 = new Intent(context, CreateStudioActivity.class);
                                    context.startActivity(intent3);
                                } else {
                                    DialogUtils.showIntimateTipsDialog2(context, "您所创建工作室正在审核中，暂无法再开通工作室", null, null);
                                }
                            }
                        });
                    }
                }
            });

            holder.glImage.setClickable(false);

        }
        return convertView;
    }

    static class ViewHolder {
       @Bind(R.id.tv_date)
       TextView tvDate;
       @Bind(R.id.iv_avatar_outcalllist)
       ImageView ivAvatarOutcalllist;
       @Bind(R.id.tv_name_outcalllist)
       TextView tvNameOutcalllist;
       @Bind(R.id.tv_type_outcalllist)
       TextView tvTypeOutcalllist;
       @Bind(R.id.tv_price_outcalllist)
       TextView tvPriceOutcalllist;
       @Bind(R.id.tv_price_end)
       TextView tvPriceEnd;
       @Bind(R.id.tv_time_outcalllist)
       TextView tvTimeOutcalllist;
       @Bind(R.id.tv_title_outcalllist)
       TextView tvTitleOutcalllist;
       @Bind(R.id.gl_image)
       IndexGridView glImage;
       @Bind(R.id.lly_images)
       LinearLayout llyImages;
       @Bind(R.id.fl_FlowDept)
       FlowLabelLayout flFlowDept;
       @Bind(R.id.lly_dept)
       LinearLayout llyDept;
       @Bind(R.id.tv_distance_outcalllist)
       TextView tvDistanceOutcalllist;
       @Bind(R.id.tv_address_outcalllist)
       TextView tvAddressOutcalllist;
       @Bind(R.id.lly_location)
       LinearLayout llyLocation;
       ViewHolder(View view) {
           ButterKnife.bind(this, view);
       }
    }

    /**
     * 附加图片的适配器
     */
    class ImageAdapter extends BaseAdapter {
        /**
         * An inner class, so each instance keeps a reference to the outer adapter. Its context and
         * items fields hide the outer ones of the same name, and items holds the raw URLs before
         * resizing.
         */
        Context context;
        String[] items;

        public ImageAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView==null){
                convertView=View.inflate(context, R.layout.item_photo,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }

            String iconUrl = items[position];
            iconUrl = getPicUrl(iconUrl);
            GlideUtil.getInstance().showRoundedImage(context,holder.ivPhoto,5,iconUrl,R.drawable.pic_downloadfailed_230);
            return convertView;
        }
        /**
         * Inserts _350_350_cut before the first ".jpg", so "img/a.jpg" becomes
         * "img/a_350_350_cut.jpg". An empty string, or a URL with no ".jpg", returns an empty
         * string.
         */
        public String getPicUrl(String picUrl) {
            if (!picUrl.isEmpty()) {
                int index = picUrl.indexOf(".jpg");
                if (index == -1) {
                    return "";
                }
                return picUrl.substring(0, index) + "_350_350_cut" + picUrl.substring(index, picUrl.length());
            }
            return "";
        }

        /**
         * A holder for item_photo rows. Inside ImageAdapter its name hides the outer ViewHolder.
         */
        class ViewHolder {
           @Bind(R.id.iv_photo)
           ImageView ivPhoto;
           ViewHolder(View view) {
               ButterKnife.bind(this, view);
           }
        }
    }
}
