/*
 * Supplies ViewPager pages, one per StudioEntity, each inflated fresh from item_nearby_studio when
 * the pager asks for a position. instantiateItem fills the page with the office name, a rounded
 * photo, a rounded distance, the service hours and a row of heart icons. It makes both the booking
 * button and the studio area open PatientEntryWorkroomActivity with the entity, then adds the page
 * to the pager. setPrimaryItem records the page the pager currently treats as primary, so callers
 * can fetch it through getPrimaryItem.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StudioNearByViewPagerAdapter extends PagerAdapter {
    private Context context;
    private View primaryView;
    /**
     * Held by reference, not copied. The constructor swaps a null list for an empty one, so
     * getCount returns 0 instead of throwing.
     */
    private List<StudioEntity> studios;

    public StudioNearByViewPagerAdapter(Context context, List<StudioEntity> studios) {
        this.context = context;
        if (null != studios) {
            this.studios = studios;
        } else {
            this.studios = new ArrayList<StudioEntity>();
        }
    }


    @Override
    public int getCount() {
        return studios.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // 当前的view是由instantiateItem返回的View对象
        return view == object;
    }

    /**
     * Delegating to PagerAdapter returns POSITION_UNCHANGED, so after notifyDataSetChanged the
     * pager keeps its existing pages rather than rebuilding them.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent so that the page can be added to the container by hand at the
        // end of this method.
        View view = View.inflate(context, R.layout.item_nearby_studio, null);
        TextView mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        ImageView mIvUserPhoto = (ImageView) view.findViewById(R.id.iv_user_photo);
        TextView mTvTime = (TextView) view.findViewById(R.id.tv_consult_time);
        TextView mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
        Button mBtBook = (Button) view.findViewById(R.id.bt_booking);
        LinearLayout mLlStars = (LinearLayout) view.findViewById(R.id.ll_stars);
        LinearLayout mLlStudio = (LinearLayout) view.findViewById(R.id.ll_studio);
        final StudioEntity studioEntity = studios.get(position);

        //设置数据
        if (!TextUtils.isEmpty(studioEntity.getOffice_name())) {
            mTvUserName.setText(studioEntity.getOffice_name());
        } else {
            mTvUserName.setText("");
        }
        GlideUtil.getInstance().showRoundedImage(context, mIvUserPhoto, DisplaySizeUtil.dip2px(context, 6f), studioEntity.getOffice_face_url(), R.drawable.ic_gzs_home);
        if (!TextUtils.isEmpty(studioEntity.getDistance())) {
            // The distance string is parsed as a float; a value that is not numeric makes
            // Float.valueOf throw NumberFormatException.
            float Distance = Float.valueOf(studioEntity.getDistance());
            BigDecimal bigDecimal;
            // Values in [0, 1) are shown as 1, values in [1, 1000) are rounded half-up to whole
            // units, and anything else is divided by 1000 and rounded. For example, 0.4 gives 1,
            // 250.6 gives 251, and 2500 gives 2.5, which rounds to 3.
            if (Distance < 1 && Distance >= 0) {
                bigDecimal = new BigDecimal(String.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP);
            } else if (Distance >= 1 && Distance < 1000) {
                bigDecimal = new BigDecimal(String.valueOf(Distance)).setScale(0, BigDecimal.ROUND_HALF_UP);
            } else {
                bigDecimal = new BigDecimal(String.valueOf((Distance / 1000))).setScale(0, BigDecimal.ROUND_HALF_UP);
            }

            // The unit suffix is chosen from the raw value, so a negative distance shows the
            // unknown label even though a number was computed above.
            if (Distance >= 0 && Distance < 1000) {
                mTvDistance.setText(bigDecimal + "米");
            } else if (Distance >= 1000) {
                mTvDistance.setText(bigDecimal + "千米");
            } else {
                mTvDistance.setText("未知");
            }

        } else {
            mTvDistance.setText("未知");
        }

        if (!TextUtils.isEmpty(studioEntity.getOffice_service_attr_starttime()) && !TextUtils.isEmpty(studioEntity.getOffice_service_attr_endtime())) {
            mTvTime.setText(DisplayTimeUtil.changeTimeFormatToStyle8(studioEntity.getOffice_service_attr_starttime()) + "-" + DisplayTimeUtil.changeTimeFormatToStyle8(studioEntity.getOffice_service_attr_endtime()));
        } else {
            mTvTime.setText("");
        }
        // The heart count follows the star field: a value up to 5 draws that many hearts, with
        // zero or a negative value drawing none. A value above 5 is capped at five, and an empty
        // field draws four. A non-integer string makes Integer.valueOf throw.
        if (!TextUtils.isEmpty(studioEntity.getOffice_comment_star())) {
            if (Integer.valueOf(studioEntity.getOffice_comment_star()) <= 5) {
                int star = Integer.valueOf(studioEntity.getOffice_comment_star());
                for (int i = 0; i < star; i++) {
                    // Each heart is 8 dp square with 1 dp of horizontal padding, converted to
                    // pixels, and is appended to the stars row in order.
                    ImageView imgStar = new ImageView(context);
                    imgStar.setLayoutParams(new LinearLayout.LayoutParams(
                            DisplaySizeUtil.dip2px(context, 8f),
                            DisplaySizeUtil.dip2px(context, 8f)));
                    imgStar.setPadding(DisplaySizeUtil.dip2px(context, 1f), 0, DisplaySizeUtil.dip2px(context, 1f), 0);
                    imgStar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imgStar.setImageResource(R.drawable.ic_gzs_heart);
                    mLlStars.addView(imgStar);
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    ImageView imgStar = new ImageView(context);
                    imgStar.setLayoutParams(new LinearLayout.LayoutParams(
                            DisplaySizeUtil.dip2px(context, 8f),
                            DisplaySizeUtil.dip2px(context, 8f)));
                    imgStar.setPadding(DisplaySizeUtil.dip2px(context, 1f), 0, DisplaySizeUtil.dip2px(context, 1f), 0);
                    imgStar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imgStar.setImageResource(R.drawable.ic_gzs_heart);
                    mLlStars.addView(imgStar);
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                ImageView imgStar = new ImageView(context);
                imgStar.setLayoutParams(new LinearLayout.LayoutParams(
                        DisplaySizeUtil.dip2px(context, 8f),
                        DisplaySizeUtil.dip2px(context, 8f)));
                imgStar.setPadding(DisplaySizeUtil.dip2px(context, 1f), 0, DisplaySizeUtil.dip2px(context, 1f), 0);
                imgStar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgStar.setImageResource(R.drawable.ic_gzs_heart);
                mLlStars.addView(imgStar);
            }
        }

        // The booking button and the studio area both launch the same screen, passing the final
        // entity captured for this position under the studioInfo extra.
        mBtBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PatientEntryWorkroomActivity.class);
                intent.putExtra("studioInfo", studioEntity);
                context.startActivity(intent);
            }
        });

        mLlStudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PatientEntryWorkroomActivity.class);
                intent.putExtra("studioInfo", studioEntity);
                context.startActivity(intent);
            }
        });

        // The position tag stays with the page view, so whoever holds that view, for example
        // through getPrimaryItem, can read back its index into studios.
        view.setTag(Integer.valueOf(position));
        ((ViewPager) container).addView(view);
        // Returning the view itself is what makes the identity check in isViewFromObject match
        // this page.
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes back the object returned by instantiateItem, which here is always the
        // page view, so the cast holds.
        primaryView = (View) object;
    }

    /**
     * Returns null until the pager has called setPrimaryItem at least once.
     */
    public View getPrimaryItem() {
        return primaryView;
    }
}
