/*
 * Wires the create-studio layout's views into the fields of a CreateStudioActivity and routes
 * clicks on thirteen of them to the activity's single onClick(View) handler. bind looks up each
 * view by resource id in source, casts it to the field's declared type and assigns it. Where the
 * target method is needed, bind also attaches a debouncing click listener. unbind later sets the
 * same 32 fields back to null. ButterKnife.bind finds this class by its naming convention, so it
 * runs only when the activity asks for binding after its layout is inflated.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * Generic over T, so the same binder serves CreateStudioActivity and any subclass of it. It writes
 * the activity's package-private fields directly, which requires it to sit in the same package.
 */
public class CreateStudioActivity$$ViewBinder<T extends CreateStudioActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
     * with an exception rather than leave a null field behind. The exception names the field from
     * the description string, and castView reports a wrong view type the same way. source is the
     * object ButterKnife resolves views from, which is the activity itself when bound with
     * ButterKnife.bind(activity).
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Display-only views are found, cast and assigned in one expression with no listener, so
        // they take no part in click handling.
        target.tvPerdataStudioSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_StudioSize, "field 'tvPerdataStudioSize'"), R.id.tv_perdata_StudioSize, "field 'tvPerdataStudioSize'");
        View view;
        // One View object is both assigned to the field and given the listener, so the description
        // names both the field and the 'onClick' method for error reporting.
        view = (View) finder.findRequiredView(source, R.id.rl_StudioSize, "field 'rlStudioSize' and method 'onClick'");
        target.rlStudioSize = (RelativeLayout) finder.castView(view, R.id.rl_StudioSize, "field 'rlStudioSize'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap on a row does not open two popups or pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All thirteen listeners forward to the same method, and the activity tells them
                // apart with view.getId(). The view passed here must therefore be the clicked view
                // itself.
                target.onClick(clicked);
            }
        });
        target.tvPerdataStudioType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_StudioType, "field 'tvPerdataStudioType'"), R.id.tv_perdata_StudioType, "field 'tvPerdataStudioType'");
        View view1;
        view1 = (View) finder.findRequiredView(source, R.id.rl_StudioType, "field 'rlStudioType' and method 'onClick'");
        target.rlStudioType = (RelativeLayout) finder.castView(view1, R.id.rl_StudioType, "field 'rlStudioType'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Cast to EditText to match the activity field. If the layout held a plain TextView at
        // this id, castView would fail at bind time rather than later.
        target.tvPerdataStudioName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_StudioName, "field 'tvPerdataStudioName'"), R.id.tv_perdata_StudioName, "field 'tvPerdataStudioName'");
        View view2;
        view2 = (View) finder.findRequiredView(source, R.id.rl_StudioName, "field 'rlStudioName' and method 'onClick'");
        target.rlStudioName = (RelativeLayout) finder.castView(view2, R.id.rl_StudioName, "field 'rlStudioName'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvPerdataUsername = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_Username, "field 'tvPerdataUsername'"), R.id.tv_perdata_Username, "field 'tvPerdataUsername'");
        View view3;
        view3 = (View) finder.findRequiredView(source, R.id.rl_Username, "field 'rlUsername' and method 'onClick'");
        target.rlUsername = (RelativeLayout) finder.castView(view3, R.id.rl_Username, "field 'rlUsername'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvPerdataPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_Phone, "field 'tvPerdataPhone'"), R.id.tv_perdata_Phone, "field 'tvPerdataPhone'");
        View view4;
        view4 = (View) finder.findRequiredView(source, R.id.rl_Phone, "field 'rlPhone' and method 'onClick'");
        target.rlPhone = (RelativeLayout) finder.castView(view4, R.id.rl_Phone, "field 'rlPhone'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The photo tiles have no separate label field. The clickable view is the ImageView
        // itself, which the activity later fills with the picked photo.
        View view5;
        view5 = (View) finder.findRequiredView(source, R.id.iv_halfPhoto, "field 'ivHalfPhoto' and method 'onClick'");
        target.ivHalfPhoto = (ImageView) finder.castView(view5, R.id.iv_halfPhoto, "field 'ivHalfPhoto'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view6;
        view6 = (View) finder.findRequiredView(source, R.id.iv_IdCArd, "field 'ivIdCArd' and method 'onClick'");
        target.ivIdCArd = (ImageView) finder.castView(view6, R.id.iv_IdCArd, "field 'ivIdCArd'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view7;
        view7 = (View) finder.findRequiredView(source, R.id.iv_competency, "field 'ivCompetency' and method 'onClick'");
        target.ivCompetency = (ImageView) finder.castView(view7, R.id.iv_competency, "field 'ivCompetency'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The licence label is bound apart from its clickable row, so the activity can change its
        // text once an upload happens.
        target.tvPerdataLicence = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_licence, "field 'tvPerdataLicence'"), R.id.tv_perdata_licence, "field 'tvPerdataLicence'");
        View view8;
        view8 = (View) finder.findRequiredView(source, R.id.rl_licence, "field 'rlLicence' and method 'onClick'");
        target.rlLicence = (RelativeLayout) finder.castView(view8, R.id.rl_licence, "field 'rlLicence'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivArrowAddress = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_address, "field 'ivArrowAddress'"), R.id.iv_arrow_address, "field 'ivArrowAddress'");
        View view9;
        view9 = (View) finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
        target.rlAddress = (RelativeLayout) finder.castView(view9, R.id.rl_address, "field 'rlAddress'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The header, root container and licence tick are bound without listeners. The activity
        // anchors its popups on llyCreateStudio and shows ivLicence after a licence upload.
        target.hvCreateStudio = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_createStudio, "field 'hvCreateStudio'"), R.id.hv_createStudio, "field 'hvCreateStudio'");
        target.llyCreateStudio = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lly_createStudio, "field 'llyCreateStudio'"), R.id.lly_createStudio, "field 'llyCreateStudio'");
        target.ivLicence = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_licence, "field 'ivLicence'"), R.id.iv_licence, "field 'ivLicence'");
        View view10;
        view10 = (View) finder.findRequiredView(source, R.id.tv_halfcard_example, "field 'tvHalfcardExample' and method 'onClick'");
        target.tvHalfcardExample = (TextView) finder.castView(view10, R.id.tv_halfcard_example, "field 'tvHalfcardExample'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view11;
        view11 = (View) finder.findRequiredView(source, R.id.tv_idcard_example, "field 'tvIdcardExample' and method 'onClick'");
        target.tvIdcardExample = (TextView) finder.castView(view11, R.id.tv_idcard_example, "field 'tvIdcardExample'");
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view12;
        view12 = (View) finder.findRequiredView(source, R.id.tv_competency_example, "field 'tvCompetencyExample' and method 'onClick'");
        target.tvCompetencyExample = (TextView) finder.castView(view12, R.id.tv_competency_example, "field 'tvCompetencyExample'");
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The remaining views are labels plus the invite-code input. None of them takes a click,
        // and etInvitecode is only read when a request is built.
        target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.tvStudioSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_StudioSize, "field 'tvStudioSize'"), R.id.tv_StudioSize, "field 'tvStudioSize'");
        target.tvStudioType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_StudioType, "field 'tvStudioType'"), R.id.tv_StudioType, "field 'tvStudioType'");
        target.tvStudioName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_StudioName, "field 'tvStudioName'"), R.id.tv_StudioName, "field 'tvStudioName'");
        target.tvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_Username, "field 'tvUsername'"), R.id.tv_Username, "field 'tvUsername'");
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_Phone, "field 'tvPhone'"), R.id.tv_Phone, "field 'tvPhone'");
        target.tvLicence = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_licence, "field 'tvLicence'"), R.id.tv_licence, "field 'tvLicence'");
        target.tvTextview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_textview, "field 'tvTextview'"), R.id.tv_textview, "field 'tvTextview'");
        target.etInvitecode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_invitecode, "field 'etInvitecode'"), R.id.et_invitecode, "field 'etInvitecode'");
    }
    /**
     * Nulls exactly the 32 fields that bind set, so the activity stops referencing its views and
     * any field read after this call yields null. The click listeners attached in bind stay on the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvPerdataStudioSize = null;
        target.rlStudioSize = null;
        target.tvPerdataStudioType = null;
        target.rlStudioType = null;
        target.tvPerdataStudioName = null;
        target.rlStudioName = null;
        target.tvPerdataUsername = null;
        target.rlUsername = null;
        target.tvPerdataPhone = null;
        target.rlPhone = null;
        target.ivHalfPhoto = null;
        target.ivIdCArd = null;
        target.ivCompetency = null;
        target.tvPerdataLicence = null;
        target.rlLicence = null;
        target.ivArrowAddress = null;
        target.rlAddress = null;
        target.hvCreateStudio = null;
        target.llyCreateStudio = null;
        target.ivLicence = null;
        target.tvHalfcardExample = null;
        target.tvIdcardExample = null;
        target.tvCompetencyExample = null;
        target.tvAddress = null;
        target.tvStudioSize = null;
        target.tvStudioType = null;
        target.tvStudioName = null;
        target.tvUsername = null;
        target.tvPhone = null;
        target.tvLicence = null;
        target.tvTextview = null;
        target.etInvitecode = null;
    }
}
