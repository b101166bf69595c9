/*
 * Connects the student profile screen's layout to its fields and its click handling. bind resolves
 * twenty views by resource ID from the source, casts each to its field's type and stores it on the
 * target. It then attaches a listener to ten of them, and each listener forwards the click to the
 * target's single onClick method, which tells the views apart. unbind sets the same twenty fields
 * back to null, so bind must run before the target touches any field, and unbind only after it is
 * done with them.
 */
package com.lanlanix.self.more;

import android.view.View;

import com.lanlanix.dhome.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, since all it needs
 * are the package-visible fields and onClick.
 */
public class StudentPersonalDataActivity$$ViewBinder<T extends com.lanlanix.self.more.StudentPersonalDataActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * Within bind, each view is looked up, cast and assigned before its listener is set. The local
     * view variable is then reused for the next lookup, so a listener must be attached before the
     * following findRequiredView call.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception that carries this description text when the
        // layout has no view with the ID. A missing view therefore stops binding at that point
        // rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.hv_perdata_student, "field 'hvPerdataStudent'");
        // castView checks the view against the field's declared type (a HeaderView here), using
        // the same ID and description in its error. A layout that puts a different widget under
        // this ID fails here.
        target.hvPerdataStudent = finder.castView(view, R.id.hv_perdata_student, "field 'hvPerdataStudent'");
        // The description names both the field and onClick because this one view feeds both. The
        // name label is clickable, unlike the other text labels, which only display values and get
        // no listener.
        view = finder.findRequiredView(source, R.id.tv_perdata_name, "field 'tvPerdataName' and method 'onClick'");
        target.tvPerdataName = finder.castView(view, R.id.tv_perdata_name, "field 'tvPerdataName'");
        // DebouncingOnClickListener passes a click on to doClick and drops a second click that
        // arrives right after the first, so a fast double tap opens one screen or dialog, not two.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // The clicked view is passed through unchanged, and onClick in the
                        // activity branches on its ID, so all ten listeners can share one handler.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_perdata_avatar, "field 'ivPerdataAvatar' and method 'onClick'");
        target.ivPerdataAvatar = finder.castView(view, R.id.iv_perdata_avatar, "field 'ivPerdataAvatar'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // Sex, birthday, city, phone, school, major and title each come as a pair: a TextView that
        // shows the value and a RelativeLayout row that receives the click.
        view = finder.findRequiredView(source, R.id.tv_perdata_sex, "field 'tvPerdataSex'");
        target.tvPerdataSex = finder.castView(view, R.id.tv_perdata_sex, "field 'tvPerdataSex'");
        view = finder.findRequiredView(source, R.id.rl_perdata_sex, "field 'rlPerdataSex' and method 'onClick'");
        target.rlPerdataSex = finder.castView(view, R.id.rl_perdata_sex, "field 'rlPerdataSex'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_perdata_birthday, "field 'tvPerdataBirthday'");
        target.tvPerdataBirthday = finder.castView(view, R.id.tv_perdata_birthday, "field 'tvPerdataBirthday'");
        view = finder.findRequiredView(source, R.id.rl_perdata_birthday, "field 'rlPerdataBirthday' and method 'onClick'");
        target.rlPerdataBirthday = finder.castView(view, R.id.rl_perdata_birthday, "field 'rlPerdataBirthday'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_perdata_city, "field 'tvPerdataCity'");
        target.tvPerdataCity = finder.castView(view, R.id.tv_perdata_city, "field 'tvPerdataCity'");
        view = finder.findRequiredView(source, R.id.rl_perdata_city, "field 'rlPerdataCity' and method 'onClick'");
        target.rlPerdataCity = finder.castView(view, R.id.rl_perdata_city, "field 'rlPerdataCity'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_perdata_phone, "field 'tvPerdataPhone'");
        target.tvPerdataPhone = finder.castView(view, R.id.tv_perdata_phone, "field 'tvPerdataPhone'");
        view = finder.findRequiredView(source, R.id.rl_perdata_phone, "field 'rlPerdataPhone' and method 'onClick'");
        target.rlPerdataPhone = finder.castView(view, R.id.rl_perdata_phone, "field 'rlPerdataPhone'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_perdata_school, "field 'tvPerdataSchool'");
        target.tvPerdataSchool = finder.castView(view, R.id.tv_perdata_school, "field 'tvPerdataSchool'");
        view = finder.findRequiredView(source, R.id.rl_school, "field 'rlSchool' and method 'onClick'");
        target.rlSchool = finder.castView(view, R.id.rl_school, "field 'rlSchool'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_perdata_major, "field 'tvPerdataMajor'");
        target.tvPerdataMajor = finder.castView(view, R.id.tv_perdata_major, "field 'tvPerdataMajor'");
        view = finder.findRequiredView(source, R.id.rl_major, "field 'rlMajor' and method 'onClick'");
        target.rlMajor = finder.castView(view, R.id.rl_major, "field 'rlMajor'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_perdata_ptitle, "field 'tvPerdataPtitle'");
        target.tvPerdataPtitle = finder.castView(view, R.id.tv_perdata_ptitle, "field 'tvPerdataPtitle'");
        view = finder.findRequiredView(source, R.id.rl_ptitle, "field 'rlPtitle' and method 'onClick'");
        target.rlPtitle = finder.castView(view, R.id.rl_ptitle, "field 'rlPtitle'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The file row has no value label, only a click target.
        view = finder.findRequiredView(source, R.id.rl_perdata_file, "field 'rlPerdataFile' and method 'onClick'");
        target.rlPerdataFile = finder.castView(view, R.id.rl_perdata_file, "field 'rlPerdataFile'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The last two views get no listener. The RelativeLayout is the view the activity hands to
        // its photo helper when the avatar is tapped.
        view = finder.findRequiredView(source, R.id.sv_perdata_student, "field 'svPerdataStudent'");
        target.svPerdataStudent = finder.castView(view, R.id.sv_perdata_student, "field 'svPerdataStudent'");
        view = finder.findRequiredView(source, R.id.rl_perdatadata_student, "field 'rlPerdatadataStudent'");
        target.rlPerdatadataStudent = finder.castView(view, R.id.rl_perdatadata_student, "field 'rlPerdatadataStudent'");
    }

    /**
     * unbind clears only the twenty field references. It does not remove the click listeners,
     * which stay on the views for as long as the views themselves exist.
     */
    @Override
    public void unbind(T target) {
        target.hvPerdataStudent = null;
        target.tvPerdataName = null;
        target.ivPerdataAvatar = null;
        target.tvPerdataSex = null;
        target.rlPerdataSex = null;
        target.tvPerdataBirthday = null;
        target.rlPerdataBirthday = null;
        target.tvPerdataCity = null;
        target.rlPerdataCity = null;
        target.tvPerdataPhone = null;
        target.rlPerdataPhone = null;
        target.tvPerdataSchool = null;
        target.rlSchool = null;
        target.tvPerdataMajor = null;
        target.rlMajor = null;
        target.tvPerdataPtitle = null;
        target.rlPtitle = null;
        target.rlPerdataFile = null;
        target.svPerdataStudent = null;
        target.rlPerdatadataStudent = null;
    }
}
