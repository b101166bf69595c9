/*
 * Supplies ViewPager pages, one per NearByUserEntity, each showing the user's name, photo,
 * consultation type, fee and distance plus a recommend button. instantiateItem inflates a fresh
 * page for every call, fills it from the entity and adds it to the container; destroyItem removes
 * that same view. Raw entity strings are turned into display text here: fee and distance are
 * parsed as numbers, and type codes are mapped to labels. The recommend button opens
 * HelpInfoActivity with the entity's consult id and coordinates.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.NearByUserEntity;
import com.lanlanix.studio.HelpInfoActivity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

public class NearByUserViewPagerAdapter extends PagerAdapter {
    private List<NearByUserEntity> entities;
    private Context context;

    public NearByUserViewPagerAdapter(List<NearByUserEntity> entities, Context context) {
        this.entities = entities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);//删除页卡
    }


    @Override
    public int getItemPosition(Object object) {
        // The base PagerAdapter returns POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) { //这个方法用来实例化页卡

        // Pages are never reused: a new view is inflated each time the pager asks for a position.
        View nearbyView = View.inflate(context, R.layout.item_nearby_user, null);
        TextView tvUserName, tvUserType, tvMoney, tvDistance;
        ImageView ivUserPhoto;
        Button btRecommend;
        tvUserName = (TextView) nearbyView.findViewById(R.id.tv_user_name);
        ivUserPhoto = (ImageView) nearbyView.findViewById(R.id.iv_user_photo);
        tvUserType = (TextView) nearbyView.findViewById(R.id.tv_user_type);
        tvMoney = (TextView) nearbyView.findViewById(R.id.tv_money);
        tvDistance = (TextView) nearbyView.findViewById(R.id.tv_distance);
        btRecommend = (Button) nearbyView.findViewById(R.id.bt_recommend);
        final NearByUserEntity entity = entities.get(position);
        if(entity.getUserInfo().getUserName()!=null){
            tvUserName.setText(entity.getUserInfo().getUserName());
        }else{
            tvUserName.setText("");
        }
        GlideUtil.getInstance().showCircleImage(context,ivUserPhoto,entity.getUserInfo().getUserFaceUrl(),
                R.drawable.ic_xt_portrait,true);

        // A missing or empty fee, or one that parses to a negative integer, shows "0元"; otherwise
        // the string goes to ConvertCurrency.displayUI and "元" is appended.
        if(entity.getConsultFee()==null||entity.getConsultFee().isEmpty()){
            tvMoney.setText("0元");
        }else{
            if(Integer.valueOf(entity.getConsultFee())<0){
                tvMoney.setText("0元");
            }else{
                tvMoney.setText(ConvertCurrency.displayUI(entity.getConsultFee())+"元");
            }
        }

        if(entity.getConsulationType()==null||entity.getConsulationType().isEmpty()){
            tvUserType.setText("咨询");
        }else{
            // Type codes "12", "21" and "41" show "上门", "22" shows "护理", and every other value,
            // including null or empty, shows "咨询".
            if(entity.getConsulationType().equals("12")||entity.getConsulationType().equals("21")
                    ||entity.getConsulationType().equals("41")){
                tvUserType.setText("上门");
            }else if(entity.getConsulationType().equals("22")){
                tvUserType.setText("护理");
            }else{
                tvUserType.setText("咨询");
            }
        }

        if(entity.getDistance()==null||entity.getDistance().isEmpty()){
            tvDistance.setText("未知");
        }else{
            // The distance string is parsed as a float and rounded half up to a whole number
            // before display.
            float distance = Float.valueOf(entity.getDistance());
            BigDecimal b;
            BigDecimal b2 = new BigDecimal(String.valueOf(1));
            // For example, 0.4 shows as "1米", 12.6 as "13米", 999.4 as "999米", 999.5 becomes 0.9995
            // and shows "1千米", and 1500 shows "2千米".
            if(distance<1&&distance>=0){
                b = b2.setScale(0, BigDecimal.ROUND_HALF_UP);
            }else if(distance>=1&&distance<999.5f){
                b = new BigDecimal(String.valueOf(distance));
                b = b.setScale(0, BigDecimal.ROUND_HALF_UP);
            }else{
                b = new BigDecimal(String.valueOf(distance/1000));
                b = b.setScale(0,BigDecimal.ROUND_HALF_UP);
            }

            // A negative distance still computes b but displays "未知".
            if(distance>=0&&distance<999.5f){
                tvDistance.setText(b+"米");
            }else if(distance>=999.5f){
                tvDistance.setText(b+"千米");
            }else{
                tvDistance.setText("未知");
            }
        }

        btRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consult id decides whether the activity can start; longitude and latitude
                // are passed as they are, whatever their values.
                if(entity.getConsultId()!=null){
                    Intent intent = new Intent(context, HelpInfoActivity.class);
                    intent.putExtra("helpInfo", entity.getConsultId() );
                    intent.putExtra("longitude", entity.getLongitude());
                    intent.putExtra("latitude", entity.getLatitude());
                    context.startActivity(intent);
                }else{
                    ToastUtils.getInstance().showMessage(context,"数据异常，无法推荐");
                }

            }
        });

        // The position is stored as the view's tag so callers can tell which page a view belongs
        // to.
        nearbyView.setTag(position);//设置页卡的标识
        ((ViewPager) container).addView(nearbyView);//将该页卡添加到容器中
        return nearbyView;
    }
}
