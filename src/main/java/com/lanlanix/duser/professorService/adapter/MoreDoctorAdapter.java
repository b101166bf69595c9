/*
 * Fills doctor card rows for a BaseQuickAdapter, which calls convert once per bound row with that
 * row's DoctorEntity. Avatar, name, job title and hospital are filled as on a plain card.
 * showEmptyHint, fixed at construction, decides how a doctor without a description is shown.
 */
package com.lanlanix.duser.professorService.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DoctorEntity;
import com.lanlanix.util.GlideUtil;

import java.util.List;

public class MoreDoctorAdapter extends BaseQuickAdapter<DoctorEntity,BaseViewHolder> {
    private Context context;
    /**
     * When true, an empty description shows a fallback message; when false, the description view
     * is hidden.
     */
    private boolean showEmptyHint;

    public MoreDoctorAdapter(int layoutResId, List<DoctorEntity> data, Context context,boolean showEmptyHint) {
        super(layoutResId, data);
        this.context = context;
        this.showEmptyHint = showEmptyHint;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DoctorEntity doctor) {
        GlideUtil.getInstance().showCircleImage(context, (ImageView) baseViewHolder.getView(R.id.iv_head_photo), doctor.getUserFaceUrl(), R.drawable.ic_xt_portrait, true);
        String name = doctor.getUserName();
        if (!TextUtils.isEmpty(name)) {
           // Empty fields are set to empty text, so a reused holder does not keep another doctor's
           // values.
           baseViewHolder. setText(R.id.tv_name,name);
        } else {
           baseViewHolder. setText(R.id.tv_name,"");
        }
        String jobTitle = doctor.getJobTitle();
        if (!TextUtils.isEmpty(jobTitle)) {
           baseViewHolder. setText(R.id.tv_jobTitle,jobTitle);
        } else {
           baseViewHolder. setText(R.id.tv_jobTitle,"");
        }
        String hospital = doctor.getCompanyName();
        if (!TextUtils.isEmpty(hospital)) {
           baseViewHolder. setText(R.id.tv_hospital,hospital);
        } else {
           baseViewHolder. setText(R.id.tv_hospital,"");
        }
        String goodAtDiscase = doctor.getUserBrifeDesc();
        if (!TextUtils.isEmpty(goodAtDiscase)) {
            // Visibility is set back to true whenever text is shown, because a reused holder may
            // have been hidden earlier for a doctor without a description.
            baseViewHolder.setVisible(R.id.tv_goodAtDiscase,true);
           baseViewHolder. setText(R.id.tv_goodAtDiscase,"简介：" + goodAtDiscase);
        } else {
            if(showEmptyHint){
                baseViewHolder.setVisible(R.id.tv_goodAtDiscase,true);
                baseViewHolder.setText(R.id.tv_goodAtDiscase,"简介：该医生没有填写简介");
            }else{
                baseViewHolder.setVisible(R.id.tv_goodAtDiscase,false);
            }
        }
    }
}
