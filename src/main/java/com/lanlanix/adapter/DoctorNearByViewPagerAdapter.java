/*
 * Backs a ViewPager with one page per nearby doctor. instantiateItem inflates a fresh page for a
 * position and fills in name, portrait, consult fee, distance and star rating. It then wires the
 * booking button, adds the page to the container and returns the view itself as the page key.
 * isViewFromObject compares that key by identity and destroyItem removes it. setPrimaryItem
 * records the page the ViewPager currently shows, so callers can fetch it through getPrimaryItem.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.DoctorNearByEntity;
import com.lanlanix.self.more.DoctorDetailsActivity;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.ImageLoaderUtil;
import com.tarena.utils.ImageCircleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * viewPager创建多个Item
 */
public class DoctorNearByViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<DoctorNearByEntity> doctorNearByEntities;
    private View currentView;

    /**
     * DoctorNearByViewPagerAdapter构造函数
     *
     * @param context               上下文
     * @param doctorNearByEntityArr 医生数组
     */
    public DoctorNearByViewPagerAdapter(Context context, List<DoctorNearByEntity> doctorNearByEntityArr) {
        // The given list is kept by reference, not copied, so later changes to it change getCount.
        // A null list becomes an empty one, so getCount returns 0.
        this.context = context;
        if (doctorNearByEntityArr != null) {
            doctorNearByEntities = doctorNearByEntityArr;
        } else {
            doctorNearByEntities = new ArrayList<>();
        }

    }

    /**
     * 获取View的数量
     *
     * @return 医生的个数
     */
    @Override
    public int getCount() {
        return doctorNearByEntities.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default returns POSITION_UNCHANGED, so pages already built are kept after
        // notifyDataSetChanged rather than rebuilt.
        return super.getItemPosition(object);

    }

    /**
     * 获取View并为它设置数据。
     *
     * @param container 父容器,item在该容器中生成
     * @param position  父容器中的位置
     * @return View item对应的View
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new layout is inflated on every call and never reused, so the star row below always
        // starts empty.
        View view = View.inflate(context, R.layout.item_nearby_doctor, null);
        TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        final ImageCircleView iv_user_photo = (ImageCircleView) view.findViewById(R.id.iv_user_photo);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        Button bt_booking = (Button) view.findViewById(R.id.bt_booking);
        final LinearLayout ll_starts = (LinearLayout) view.findViewById(R.id.ll_stars);

        // Each entity must carry non-null user info, which supplies the name (null shows as empty
        // text), the portrait and the booking target.
        final DoctorNearByEntity doctorNearByEntity = doctorNearByEntities.get(position);
        if (doctorNearByEntity.getUserInfo().getUserName() != null) {
            tv_user_name.setText(doctorNearByEntity.getUserInfo().getUserName());
        } else {
            tv_user_name.setText("");
        }


        ImageLoaderUtil loader = new ImageLoaderUtil(context, doctorNearByEntity.getUserInfo().getUserFaceUrl(), iv_user_photo, R.drawable.ic_xt_portrait, R.drawable.ic_xt_portrait);
        loader.showCircleImage();

        // Shows the first fee that is set and above zero, in this order: out consult fee, consult
        // fee, week fee, month fee, then year fee, and each one checked must parse as an int.
        // Example: an out consult fee of "0" and a consult fee of "3000" skip the first and show
        // ConvertCurrency.displayUI("3000") followed by "元". If none qualifies, "0元" is shown.
        if (doctorNearByEntity.getOut_consult_fee() != null && !doctorNearByEntity.getOut_consult_fee().isEmpty() && Integer.valueOf(doctorNearByEntity.getOut_consult_fee()) > 0) {
            tv_money.setText(ConvertCurrency.displayUI(doctorNearByEntity.getOut_consult_fee()) + "元");
        } else {
            if (doctorNearByEntity.getConsult_fee() != null && !doctorNearByEntity.getConsult_fee().isEmpty() && Integer.valueOf(doctorNearByEntity.getConsult_fee()) > 0) {
                tv_money.setText(ConvertCurrency.displayUI(doctorNearByEntity.getConsult_fee()) + "元");
            } else {
                if (doctorNearByEntity.getConsult_week_fee() != null && !doctorNearByEntity.getConsult_week_fee().isEmpty() && Integer.valueOf(doctorNearByEntity.getConsult_week_fee()) > 0) {
                    tv_money.setText(ConvertCurrency.displayUI(doctorNearByEntity.getConsult_week_fee()) + "元");
                } else {
                    if (doctorNearByEntity.getConsult_month_fee() != null && !doctorNearByEntity.getConsult_month_fee().isEmpty() && Integer.valueOf(doctorNearByEntity.getConsult_month_fee()) > 0) {
                        tv_money.setText(ConvertCurrency.displayUI(doctorNearByEntity.getConsult_month_fee()) + "元");
                    } else {
                        if (doctorNearByEntity.getConsult_year_fee() != null && !doctorNearByEntity.getConsult_year_fee().isEmpty() && Integer.valueOf(doctorNearByEntity.getConsult_year_fee()) > 0) {
                            tv_money.setText(ConvertCurrency.displayUI(doctorNearByEntity.getConsult_year_fee()) + "元");
                        } else {
                            tv_money.setText("0元");
                        }
                    }
                }
            }
        }

        // Distance is in metres and must parse as a float. Examples: 0.4 gives "1米", 356.6 gives
        // "357米", 999.7 gives "1千米", 1500 gives "2千米" (1.5 rounds half up), 2400 gives
        // "2千米".
        if (doctorNearByEntity.getDistance() != null && !doctorNearByEntity.getDistance().isEmpty()) {
            // The unit is chosen with the same 999.5 cut-off as the display step below, so values
            // just under 1000 never round up to "1000米"; 999.4 gives "999米" and 999.5 switches to
            // kilometres.
            float dis = Float.valueOf(doctorNearByEntity.getDistance());
            BigDecimal b;
            //小于1米，返回值为1米
            if (dis < 1 && dis >= 0) {
                b = new BigDecimal(String.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP);
            } else if (dis >= 1 && dis < 999.5f) {
                //大于等于1米且小于1000米时，原样返回米，且不保留小数位
                b = new BigDecimal(String.valueOf(dis)).setScale(0, BigDecimal.ROUND_HALF_UP);
            } else {
                //其余情况换算为千米，且不保留小数位
                b = new BigDecimal(String.valueOf(dis / 1000)).setScale(0, BigDecimal.ROUND_HALF_UP);
            }
            // A negative distance falls into the kilometre branch above but fails both tests here,
            // so it shows "未知", as a missing distance does.
            if (dis >= 0 && dis < 999.5f) {
                tv_distance.setText(b + "米");
            } else if (dis >= 999.5f) {
                tv_distance.setText(b + "千米");
            } else {
                tv_distance.setText("未知");
            }
        } else {
            tv_distance.setText("未知");
        }

        // Adds one star per score point, and the score must parse as an int. Scores above 5 are
        // capped at 5, so "7" gives 5 stars and "3" gives 3. Zero or negative scores add none, and
        // a missing score shows 4 stars.
        if (doctorNearByEntity.getDoctorScore() != null && !doctorNearByEntity.getDoctorScore().isEmpty()) {
            if (Integer.valueOf(doctorNearByEntity.getDoctorScore()) > 5) {
                int socre = 5;
                for (int j = 0; j < socre; j++) {
                    ImageView iv_start = new ImageView(context);
                    // Each star is 8dp square with 1dp padding left and right, converted to pixels
                    // for this context; the other two star loops build identical views.
                    iv_start.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(context, 8f), DisplaySizeUtil.dip2px(context, 8f)));
                    iv_start.setPadding(DisplaySizeUtil.dip2px(context, 1f), 0, DisplaySizeUtil.dip2px(context, 1f), 0);
                    iv_start.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv_start.setImageResource(R.drawable.ic_yszl_score);
                    ll_starts.addView(iv_start);
                }
            } else {
                int socre;
                socre = Integer.valueOf(doctorNearByEntity.getDoctorScore());
                for (int j = 0; j < socre; j++) {
                    ImageView iv_start = new ImageView(context);
                    iv_start.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(context, 8f), DisplaySizeUtil.dip2px(context, 8f)));
                    iv_start.setPadding(DisplaySizeUtil.dip2px(context, 1f), 0, DisplaySizeUtil.dip2px(context, 1f), 0);
                    iv_start.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv_start.setImageResource(R.drawable.ic_yszl_score);
                    ll_starts.addView(iv_start);
                }
            }
        } else {
            int socre = 4;
            for (int j = 0; j < socre; j++) {
                ImageView iv_start = new ImageView(context);
                iv_start.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(context, 8f), DisplaySizeUtil.dip2px(context, 8f)));
                iv_start.setPadding(DisplaySizeUtil.dip2px(context, 1f), 0, DisplaySizeUtil.dip2px(context, 1f), 0);
                iv_start.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv_start.setImageResource(R.drawable.ic_yszl_score);
                ll_starts.addView(iv_start);
            }
        }

        // Opens the doctor details screen, passing the doctor's user seq id under
        // Constant.USER_SEQ_ID.
        bt_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DoctorDetailsActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID,doctorNearByEntity.getUserInfo().getUserSeqId());
                context.startActivity(intent);
            }
        });
        // The page is tagged with its position and added to the container, which must be a
        // ViewPager for the cast. It is then returned as the key that isViewFromObject matches.
        view.setTag(position);
        ((ViewPager) container).addView(view);

        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (View) object;
    }

    /**
     * Returns the page the ViewPager last made primary, or null before the first setPrimaryItem
     * call.
     */
    public View getPrimaryItem() {
        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view instantiateItem returned, so a page that comes back into range
        // is rebuilt from scratch.
        container.removeView((View) object);
    }

}
