/*
 * Fills a list with one row per studio in the supplied list and reuses rows through a ViewHolder
 * kept as each row's tag. getView loads the portrait with rounded corners and shows a badge when a
 * licence URL string is present. It shows as many of five heart icons as the star rating, fills in
 * the service and expert counts, and attaches a click handler to the "more" icon. That handler
 * opens a StudioScorePopup with three service scores, and any missing score becomes "0".
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.util.ImageLoaderUtil;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioScorePopup;

import java.util.List;

/**
 * 用户主页  工作室列表适配器
 */
public class UserIndexStudioAdapter extends BaseAdapter {

    private Context context;

    /**
     * The adapter holds the caller's list itself, so getCount and getView always read its current
     * contents.
     */
    private List<StudioEntity> studios;


    private LayoutInflater inflater;

    public UserIndexStudioAdapter(Context context, List<StudioEntity> studios) {
        this.context = context;
        this.studios = studios;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return studios.size();
    }

    @Override
    public Object getItem(int position) {
        return studios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot in the list, not a particular
        // studio.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated and its views are looked up only when there is no recycled row.
        // Recycled rows get their holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_userstudiolist, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final StudioEntity studio = studios.get(position);
        // The scale type and corner radii are set again on every bind, so recycled and new rows
        // look the same.
        viewHolder.ivPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.ivPortrait.setCornerRadiiDP(4, 4, 4, 4);
        ImageLoaderUtil loaderUtil = new ImageLoaderUtil(context, studio.getOffice_face_url(), viewHolder.ivPortrait, R.drawable.ic_fx_gzsfx_xx, R.drawable.ic_fx_gzsfx_xx);
        loaderUtil.showImage();

        // The badge is shown only for a non-null, non-empty licence URL string. It is hidden
        // otherwise, so a recycled row never keeps the previous studio's badge.
        if (studio.getOffice_businesslicence_urls() != null && !studio.getOffice_businesslicence_urls().equals("")) {
            viewHolder.ivAuthentication.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivAuthentication.setVisibility(View.GONE);
        }

        ImageView[] hearts = new ImageView[]{viewHolder.ivHeart1, viewHolder.ivHeart2, viewHolder.ivHeart3, viewHolder.ivHeart4, viewHolder.ivHeart5};
        // The star string must parse as an integer. For a rating of "3", i = 0, 1 and 2 pass i < 3
        // and are shown, while i = 3 and 4 are hidden. Any value of 5 or more shows all five
        // hearts, and 0 or less hides them all.
        if (!TextUtils.isEmpty(studio.getOffice_comment_star())) {
            for (int i = 0; i < hearts.length; i++) {
                if (i < Integer.valueOf(studio.getOffice_comment_star())) {
                    hearts[i].setVisibility(View.VISIBLE);
                } else {
                    hearts[i].setVisibility(View.GONE);
                }
            }
        } else {
            for (ImageView heart : hearts) {
                heart.setVisibility(View.GONE);
            }
        }
        viewHolder.tvServiceNum.setText(studio.getOffice_services_count());
        // An empty expert count is shown as "0". The value is compared with equals without a null
        // check, so it must not be null.
        if (studio.getOffice_proficientcount().equals("")) {
            viewHolder.tvExpertNum.setText("0");
        } else {
            viewHolder.tvExpertNum.setText(studio.getOffice_proficientcount());
        }
        viewHolder.tvStudioContent.setText(studio.getOffice_desc());
        viewHolder.tvStudioname.setText(studio.getOffice_name());
        // A new listener replaces the old one on every bind. It captures this position's studio
        // and holder, so a recycled row opens the popup for the studio it now shows.
        viewHolder.ivMore.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                String attitude = studio.getOffice_service_attitude();//服务 态度
                String quality = studio.getOffice_service_quality();//服务 质量
                String speed = studio.getOffice_response_speed();//服务 速度
                // A null or empty score is replaced by "0", so the popup always receives three
                // non-empty strings.
                if (attitude == null || attitude.equals("")) {
                    attitude = "0";
                }
                if (quality == null || quality.equals("")) {
                    quality = "0";
                }
                if (speed == null || speed.equals("")) {
                    speed = "0";
                }
                // The popup is built from the three scores and this row's vShowpopup view. The
                // created object is not kept by the adapter.
                new StudioScorePopup(context, attitude, quality, speed, viewHolder.vShowpopup);
            }
        });

        return convertView;
    }


    /**
     * These fields are package-private so that UserIndexStudioAdapter$ViewHolder$$ViewBinder can
     * assign them directly.
     */
    static class ViewHolder {
        //<editor-fold desc="studio">
        @Bind(R.id.iv_portrait)
        SelectableRoundedImageView ivPortrait;
        @Bind(R.id.iv_authentication)
        ImageView ivAuthentication;
        @Bind(R.id.tv_studioname)
        TextView tvStudioname;
        @Bind(R.id.v_showpopup)
        View vShowpopup;
        @Bind(R.id.iv_heart1)
        ImageView ivHeart1;
        @Bind(R.id.iv_heart2)
        ImageView ivHeart2;
        @Bind(R.id.iv_heart3)
        ImageView ivHeart3;
        @Bind(R.id.iv_heart4)
        ImageView ivHeart4;
        @Bind(R.id.iv_heart5)
        ImageView ivHeart5;
        @Bind(R.id.tv_studioContent)
        TextView tvStudioContent;
        @Bind(R.id.tv_serviceNum)
        TextView tvServiceNum;
        @Bind(R.id.lly_serviceNum)
        LinearLayout llyServiceNum;
        @Bind(R.id.tv_expertNum)
        TextView tvExpertNum;
        @Bind(R.id.lly_expertNum)
        LinearLayout llyExpertNum;
        @Bind(R.id.iv_more)
        ImageView ivMore;
        //</editor-fold>

        ViewHolder(View view) {
            // The binder fills every annotated field from the row view before getView uses the
            // holder.
            ButterKnife.bind(this, view);
        }

    }


}
