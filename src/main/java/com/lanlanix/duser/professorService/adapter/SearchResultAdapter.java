/*
 * Fills a list of doctor search results, one card per DoctorEntity, showing photo, name, job
 * title, hospital and a short description. getView inflates a card only when no recycled view is
 * passed in, and binds its views once into a ViewHolder kept as the view's tag. Later calls reuse
 * that holder, and each text is rendered from HTML through MxgsaTagHandler.
 */
package com.lanlanix.duser.professorService.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.DoctorEntity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the holder of the row handled most recently; getView overwrites it on every call, so
     * it only means something within one call.
     */
    private ViewHolder viewHolder;
    private List<DoctorEntity> doctors;

    public SearchResultAdapter(Context context, List<DoctorEntity> doctors) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; a non-null
        // list is kept as given, not copied.
        if (doctors != null){
            this.doctors = doctors;
        }else{
            this.doctors = new ArrayList<>();
        }

    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id follows the row slot rather than the doctor if
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; the holder looks up the five views once here, so recycled
            // rows skip those lookups.
            convertView = View.inflate(context,R.layout.item_search_doctor_card,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        DoctorEntity doctorEntity = doctors.get(position);
        if (doctorEntity != null) {
            GlideUtil.getInstance().showCircleImage(context, viewHolder.ivHeadPhoto,
                    doctorEntity.getUserFaceUrl(), R.drawable.ic_xt_portrait, true);
            if (!TextUtils.isEmpty(doctorEntity.getUserName())) {
                viewHolder.tvName.setText(Html.fromHtml(doctorEntity.getUserName(), null,
                        new MxgsaTagHandler(context)));
            } else {
                // Empty text is set explicitly because a recycled row would otherwise keep the
                // previous doctor's name; job title and hospital below do the same.
                viewHolder.tvName.setText("");
            }
            if (!TextUtils.isEmpty(doctorEntity.getJobTitle())) {
                viewHolder.tvJobTitle.setText(Html.fromHtml(doctorEntity.getJobTitle(), null, new MxgsaTagHandler(context)));
            } else {
                viewHolder.tvJobTitle.setText("");
            }
            if (!TextUtils.isEmpty(doctorEntity.getCompanyName())) {
                viewHolder.tvHospital.setText(Html.fromHtml(doctorEntity.getCompanyName(),
                        null, new MxgsaTagHandler(context)));
            } else {
                viewHolder.tvHospital.setText("");
            }
            if (!TextUtils.isEmpty(doctorEntity.getUserBrifeDesc())) {
                viewHolder.tvGoodAtDiscase.setVisibility(View.VISIBLE);
                viewHolder.tvGoodAtDiscase.setText(Html.fromHtml(doctorEntity.getUserBrifeDesc(),
                        null, new MxgsaTagHandler(context)));
            } else {
                // An empty description hides the line instead of leaving a blank gap, and the
                // VISIBLE call above shows it again when a recycled row gets a doctor who has one.
                viewHolder.tvGoodAtDiscase.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_head_photo)
        ImageView ivHeadPhoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_jobTitle)
        TextView tvJobTitle;
        @Bind(R.id.tv_hospital)
        TextView tvHospital;
        @Bind(R.id.tv_goodAtDiscase)
        TextView tvGoodAtDiscase;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
