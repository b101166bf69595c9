/*
 * Connects each view field of StudioReviewActivity to its view in the layout by resource id, and
 * clears those fields again. bind uses the same two steps for every field. findRequiredView looks
 * up the id in the source and fails with a message naming the field if the view is absent.
 * castView then casts the view to the type of the field it is assigned to. unbind sets the same
 * fields to null so the activity holds no references to the views. bind needs the layout to be set
 * first so the ids can be found, and any field added to one method must be added to the other.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * T is bounded by StudioReviewActivity, so one binder also serves subclasses that inherit these
 * package-visible fields.
 */
public class StudioReviewActivity$$ViewBinder<T extends StudioReviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each value is only needed until it is
        // cast and stored in the target.
        View view;
        // The third argument only describes the field in the error raised when
        // R.id.hv_reviewStudio is not in the inflated layout.
        view = finder.findRequiredView(source, R.id.hv_reviewStudio, "field 'hvReviewStudio'");
        // The cast target is inferred from the field's declared type (HeaderView here), so an id
        // pointing at a view of a different class fails at this point rather than later in the
        // activity.
        target.hvReviewStudio = finder.castView(view, R.id.hv_reviewStudio, "field 'hvReviewStudio'");
        view = finder.findRequiredView(source, R.id.tv_StudioType, "field 'tvStudioType'");
        target.tvStudioType = finder.castView(view, R.id.tv_StudioType, "field 'tvStudioType'");
        view = finder.findRequiredView(source, R.id.tv_perdata_StudioType, "field 'tvPerdataStudioType'");
        target.tvPerdataStudioType = finder.castView(view, R.id.tv_perdata_StudioType, "field 'tvPerdataStudioType'");
        view = finder.findRequiredView(source, R.id.rl_StudioType, "field 'rlStudioType'");
        target.rlStudioType = finder.castView(view, R.id.rl_StudioType, "field 'rlStudioType'");
        view = finder.findRequiredView(source, R.id.tv_StudioChangeStatus, "field 'tvStudioChangeStatus'");
        target.tvStudioChangeStatus = finder.castView(view, R.id.tv_StudioChangeStatus, "field 'tvStudioChangeStatus'");
        view = finder.findRequiredView(source, R.id.iv_arrow_StudioChangeStatus, "field 'ivArrowStudioChangeStatus'");
        target.ivArrowStudioChangeStatus = finder.castView(view, R.id.iv_arrow_StudioChangeStatus, "field 'ivArrowStudioChangeStatus'");
        view = finder.findRequiredView(source, R.id.tv_perdata_StudioChangeStatus, "field 'tvPerdataStudioChangeStatus'");
        target.tvPerdataStudioChangeStatus = finder.castView(view, R.id.tv_perdata_StudioChangeStatus, "field 'tvPerdataStudioChangeStatus'");
        view = finder.findRequiredView(source, R.id.rl_StudioChangeStatus, "field 'rlStudioChangeStatus'");
        target.rlStudioChangeStatus = finder.castView(view, R.id.rl_StudioChangeStatus, "field 'rlStudioChangeStatus'");
        view = finder.findRequiredView(source, R.id.tv_Username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_Username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_perdata_Username, "field 'tvPerdataUsername'");
        target.tvPerdataUsername = finder.castView(view, R.id.tv_perdata_Username, "field 'tvPerdataUsername'");
        view = finder.findRequiredView(source, R.id.rl_Username, "field 'rlUsername'");
        target.rlUsername = finder.castView(view, R.id.rl_Username, "field 'rlUsername'");
        view = finder.findRequiredView(source, R.id.tv_Phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_Phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_perdata_Phone, "field 'tvPerdataPhone'");
        target.tvPerdataPhone = finder.castView(view, R.id.tv_perdata_Phone, "field 'tvPerdataPhone'");
        view = finder.findRequiredView(source, R.id.rl_Phone, "field 'rlPhone'");
        target.rlPhone = finder.castView(view, R.id.rl_Phone, "field 'rlPhone'");
        view = finder.findRequiredView(source, R.id.iv_halfPhoto, "field 'ivHalfPhoto'");
        target.ivHalfPhoto = finder.castView(view, R.id.iv_halfPhoto, "field 'ivHalfPhoto'");
        view = finder.findRequiredView(source, R.id.iv_IdCArd, "field 'ivIdCArd'");
        target.ivIdCArd = finder.castView(view, R.id.iv_IdCArd, "field 'ivIdCArd'");
        view = finder.findRequiredView(source, R.id.iv_competency, "field 'ivCompetency'");
        target.ivCompetency = finder.castView(view, R.id.iv_competency, "field 'ivCompetency'");
        view = finder.findRequiredView(source, R.id.tv_licence, "field 'tvLicence'");
        target.tvLicence = finder.castView(view, R.id.tv_licence, "field 'tvLicence'");
        view = finder.findRequiredView(source, R.id.tv_perdata_licence, "field 'tvPerdataLicence'");
        target.tvPerdataLicence = finder.castView(view, R.id.tv_perdata_licence, "field 'tvPerdataLicence'");
        view = finder.findRequiredView(source, R.id.rl_licence, "field 'rlLicence'");
        target.rlLicence = finder.castView(view, R.id.rl_licence, "field 'rlLicence'");
        view = finder.findRequiredView(source, R.id.iv_businesslicence, "field 'ivBusinesslicence'");
        target.ivBusinesslicence = finder.castView(view, R.id.iv_businesslicence, "field 'ivBusinesslicence'");
        // llyReviewStudio is later passed to the activity's ListPopup as its anchor view, so this
        // id must exist even though nothing is drawn into it here.
        view = finder.findRequiredView(source, R.id.lly_reviewStudio, "field 'llyReviewStudio'");
        target.llyReviewStudio = finder.castView(view, R.id.lly_reviewStudio, "field 'llyReviewStudio'");
        view = finder.findRequiredView(source, R.id.rly_businesslicence, "field 'rlyBusinesslicence'");
        target.rlyBusinesslicence = finder.castView(view, R.id.rly_businesslicence, "field 'rlyBusinesslicence'");
        // etInvitecode is read when the licence review is submitted, so it must be bound even on
        // screens where its container is hidden.
        view = finder.findRequiredView(source, R.id.et_invitecode, "field 'etInvitecode'");
        target.etInvitecode = finder.castView(view, R.id.et_invitecode, "field 'etInvitecode'");
        view = finder.findRequiredView(source, R.id.lly_invitecode, "field 'llyInvitecode'");
        target.llyInvitecode = finder.castView(view, R.id.lly_invitecode, "field 'llyInvitecode'");
    }

    @Override
    public void unbind(T target) {
        target.hvReviewStudio = null;
        target.tvStudioType = null;
        target.tvPerdataStudioType = null;
        target.rlStudioType = null;
        target.tvStudioChangeStatus = null;
        target.ivArrowStudioChangeStatus = null;
        target.tvPerdataStudioChangeStatus = null;
        target.rlStudioChangeStatus = null;
        target.tvUsername = null;
        target.tvPerdataUsername = null;
        target.rlUsername = null;
        target.tvPhone = null;
        target.tvPerdataPhone = null;
        target.rlPhone = null;
        target.ivHalfPhoto = null;
        target.ivIdCArd = null;
        target.ivCompetency = null;
        target.tvLicence = null;
        target.tvPerdataLicence = null;
        target.rlLicence = null;
        target.ivBusinesslicence = null;
        target.llyReviewStudio = null;
        target.rlyBusinesslicence = null;
        target.etInvitecode = null;
        target.llyInvitecode = null;
    }
}
