/*
 * Displays a studio's qualification details from a StudioEntity passed in the intent under
 * Constant.WORKROOM_ID. onCreate binds the views, creates the wait dialog, reads the entity, and
 * then calls bindStudioInfo, which fills the text fields and loads the images. The
 * business-licence image loads only when its URL is non-empty and its status is "1"; otherwise the
 * licence row and image are hidden.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.widget.HeaderView;

public class StudioRegisterActivity extends BaseActivity {

    private StudioRegisterActivity activity;

    @Bind(R.id.hv_studioregister)
    HeaderView hvStudioregister;
    @Bind(R.id.tv_register_StudioType)
    TextView tvRegisterStudioType;
    @Bind(R.id.tv_register_StudioName)
    TextView tvRegisterStudioName;
    @Bind(R.id.tv_register_Username)
    TextView tvRegisterUsername;
    @Bind(R.id.tv_register_Phone)
    TextView tvRegisterPhone;
    @Bind(R.id.iv_halfPhoto)
    ImageView ivHalfPhoto;
    @Bind(R.id.iv_IdCArd)
    ImageView ivIdCArd;
    @Bind(R.id.iv_competency)
    ImageView ivCompetency;
    @Bind(R.id.iv_licence)
    ImageView ivLicence;
    @Bind(R.id.rly_businesslicence)
    RelativeLayout rlyBusinesslicence;
    @Bind(R.id.rly_licence)
    RelativeLayout rlyLicence;

    private StudioEntity studio;
    private String businessLicenceUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_register);
        activity = this;
        // Binding must follow setContentView so the annotated fields find their views.
        ButterKnife.bind(activity);
        dialog=createDialog(activity,"请稍候...");
        // Must be read before bindStudioInfo, which dereferences the entity on every line.
        studio = (StudioEntity) getIntent().getSerializableExtra(Constant.WORKROOM_ID);
        bindStudioInfo();
    }

    private void bindStudioInfo() {
        hvStudioregister.setHtext("执业资格");

        // office_type is parsed as an integer. Values 1, 2 and 3 select one of three type labels,
        // and any other number leaves the type text unchanged.
        switch (Integer.valueOf(studio.getOffice_type())){
            case 1:
                tvRegisterStudioType.setText("陪诊");
                break;
            case 2:
                tvRegisterStudioType.setText("护理");
                break;
            case 3:
                tvRegisterStudioType.setText("医疗");
                break;
        }
        tvRegisterStudioName.setText(studio.getOffice_name());
        tvRegisterUsername.setText(studio.getOffice_master_name());
        tvRegisterPhone.setText(studio.getOffice_master_phone());
        GlideUtil.getInstance().showNormalImage(activity, ivHalfPhoto, studio.getOffice_halfbody_url(), R.drawable.ic_gzs_fw_click);
        GlideUtil.getInstance().showNormalImage(activity, ivIdCArd, studio.getOfffice_identify_url(), R.drawable.ic_gzs_fw_click);
        GlideUtil.getInstance().showNormalImage(activity, ivCompetency, studio.getOffice_qualification_url(), R.drawable.ic_gzs_fw_click);
        // The null check runs first so equals is never called on a null URL; the status must then
        // equal "1".
        if(studio.getOffice_businesslicence_urls()!=null&&!studio.getOffice_businesslicence_urls().equals("")&&studio.getOffice_businesslicence_urls_status().equals("1")){
            businessLicenceUrl = studio.getOffice_businesslicence_urls();
            // thumbnail(0.5f) shows a half-resolution preview first, DiskCacheStrategy.ALL caches
            // both source and resized images, and one drawable serves as placeholder, error and
            // fallback image.
            Glide.with(activity).load(studio.getOffice_businesslicence_urls()).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).placeholder(R.drawable.ic_gzs_fw_click).crossFade().error
                    (R.drawable.ic_gzs_fw_click).fallback(R.drawable.ic_gzs_fw_click).into(ivLicence);
        }else{
            // Hides both the row and the image so no empty licence slot remains.
            rlyBusinesslicence.setVisibility(View.GONE);
            ivLicence.setVisibility(View.GONE);
        }
    }
}
