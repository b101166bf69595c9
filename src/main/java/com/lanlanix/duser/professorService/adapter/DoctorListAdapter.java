/*
 * Adapts a list of DoctorInfo records to doctor card rows showing avatar, name, job title,
 * hospital and a brief description. Rows are reused through a ViewHolder stored as the view's tag,
 * and getView refills every field from the row's record.
 */
package com.lanlanix.duser.professorService.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dbDao.DoctorInfo;
import com.lanlanix.dhome.R;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorListAdapter extends BaseAdapter {
    private Context context;
    private List<DoctorInfo> doctors;
    private ViewHolder holder;

    public DoctorListAdapter(Context context, List<DoctorInfo> doctors) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount and getView never dereference null.
        if (doctors != null) {
            this.doctors = doctors;
        } else {
            this.doctors = new ArrayList<>();
        }

    }

    @Override
    public int getCount() {
        return this.doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return this.doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_doctor_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DoctorInfo doctor = this.doctors.get(position);
        // Loads the face url into the avatar as a circle, passing ic_xt_portrait as the default
        // drawable.
        GlideUtil.getInstance().showCircleImage(context, holder.ivHeadPhoto, doctor.getUserFaceUrl(), R.drawable.ic_xt_portrait, true);
        String name = doctor.getUserName();
        if (!TextUtils.isEmpty(name)) {
            holder.tvName.setText(name);
        } else {
            // Empty values are written as empty text rather than skipped, since a recycled row
            // would otherwise still show the previous doctor's name; the same holds for the next
            // two fields.
            holder.tvName.setText("");
        }
        String jobTitle = doctor.getJobTitle();
        if (!TextUtils.isEmpty(jobTitle)) {
            holder.tvJobTitle.setText(jobTitle);
        } else {
            holder.tvJobTitle.setText("");
        }
        String hospital = doctor.getCompanyName();
        if (!TextUtils.isEmpty(hospital)) {
            holder.tvHospital.setText(hospital);
        } else {
            holder.tvHospital.setText("");
        }
        String goodAtDiscase = doctor.getUserBrifeDesc();
        if (!TextUtils.isEmpty(goodAtDiscase)) {
            holder.tvGoodAtDiscase.setText("简介：" + goodAtDiscase);
        } else {
            // An empty description still fills the row, using the same label followed by a
            // no-description message instead of leaving it blank.
            holder.tvGoodAtDiscase.setText("简介：该医生没有填写简介");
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
