/*
 * Connects a DoctorAuthentication screen to its layout. bind looks up twenty views by resource id
 * in the given source, casts each one to the type of its matching field and stores it on the
 * target. It also attaches click listeners to eight of those views, and each listener forwards to
 * one of the target's handler methods. unbind later clears the same twenty fields. The binder
 * assigns the target's fields and calls its handlers directly, so those fields and handlers must
 * stay non-private and keep these names and signatures.
 */
package com.lanlanix.dhome.authentication;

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


public class DoctorAuthentication$$ViewBinder<T extends DoctorAuthentication> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with an error that quotes the description string when an id is absent
     * from the source, so every id listed here must exist in the inflated layout. castView
     * likewise reports a view whose class does not match the field type. This method must
     * therefore run only after the screen has set its content view.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.hvPost = finder.castView((View) finder.findRequiredView(source, R.id.hv_post, "field 'hvPost'"), R.id.hv_post, "field 'hvPost'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // One local holds each view that also gets a listener, because the listener is attached to
        // the view that was found, not to the field.
        View view;
        // The description names both the field and the handler, so an absent row reports both uses
        // in one error.
        view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onClickswitchTitle'");
        target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still
        // pending, so a fast double tap reaches onClickswitchTitle only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickswitchTitle(p0);

            }
        });

        target.tvCerText = finder.castView((View) finder.findRequiredView(source, R.id.tv_cer_text, "field 'tvCerText'"), R.id.tv_cer_text, "field 'tvCerText'");
        target.tvCer = finder.castView((View) finder.findRequiredView(source, R.id.tv_cer, "field 'tvCer'"), R.id.tv_cer, "field 'tvCer'");


        // Each certificate has two click targets: the image forwards to a viewer handler, and the
        // enclosing row, bound next, forwards to a picker handler.
        view = (View) finder.findRequiredView(source, R.id.iv_cer, "field 'ivCer' and method 'onClickivcer'");
        target.ivCer = finder.castView(view, R.id.iv_cer, "field 'ivCer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickivcer(p0);

            }
        });

        view = (View) finder.findRequiredView(source, R.id.rl_cer, "field 'rlCer' and method 'oncer'");
        target.rlCer = finder.castView(view, R.id.rl_cer, "field 'rlCer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.oncer(p0);

            }
        });

        target.tvIdenText = finder.castView((View) finder.findRequiredView(source, R.id.tv_iden_text, "field 'tvIdenText'"), R.id.tv_iden_text, "field 'tvIdenText'");
        target.tvIden = finder.castView((View) finder.findRequiredView(source, R.id.tv_iden, "field 'tvIden'"), R.id.tv_iden, "field 'tvIden'");


        view = (View) finder.findRequiredView(source, R.id.iv_iden, "field 'ivIden' and method 'onClickIviden'");
        target.ivIden = finder.castView(view, R.id.iv_iden, "field 'ivIden'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickIviden(p0);

            }
        });

        view = (View) finder.findRequiredView(source, R.id.rl_iden, "field 'rlIden' and method 'oniden'");
        target.rlIden = finder.castView(view, R.id.rl_iden, "field 'rlIden'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.oniden(p0);

            }
        });

        target.tvWorkText = finder.castView((View) finder.findRequiredView(source, R.id.tv_work_text, "field 'tvWorkText'"), R.id.tv_work_text, "field 'tvWorkText'");
        target.tvWork = finder.castView((View) finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'"), R.id.tv_work, "field 'tvWork'");


        view = (View) finder.findRequiredView(source, R.id.iv_work, "field 'ivWork' and method 'onClickIvwork'");
        target.ivWork = finder.castView(view, R.id.iv_work, "field 'ivWork'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickIvwork(p0);

            }
        });

        view = (View) finder.findRequiredView(source, R.id.rl_work, "field 'rlWork' and method 'onwork'");
        target.rlWork = finder.castView(view, R.id.rl_work, "field 'rlWork'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onwork(p0);

            }
        });


        // The bottom link is both a field, whose text the screen changes, and a click target.
        view = (View) finder.findRequiredView(source, R.id.tvSwitchJobTitle, "field 'tvSwitchJobTitle' and method 'onClicktvSwitch'");
        target.tvSwitchJobTitle = finder.castView(view, R.id.tvSwitchJobTitle, "field 'tvSwitchJobTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClicktvSwitch(p0);
            }
        });

        // The last four views are looked up only to fill their fields; no handler is attached to
        // them.
        target.etCode = finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        target.tvMustcer = finder.castView((View) finder.findRequiredView(source, R.id.tv_mustcer, "field 'tvMustcer'"), R.id.tv_mustcer, "field 'tvMustcer'");

        target.tvMustiden = finder.castView((View) finder.findRequiredView(source, R.id.tv_mustiden, "field 'tvMustiden'"), R.id.tv_mustiden, "field 'tvMustiden'");
        target.llCode = finder.castView((View) finder.findRequiredView(source, R.id.ll_code, "field 'llCode'"), R.id.ll_code, "field 'llCode'");
    }

    /**
     * Clears all twenty fields bound above so the target no longer holds the views. Listeners
     * already set on the views stay in place and still call into the target.
     */
    public void unbind(T target) {
        target.hvPost = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.tvCerText = null;
        target.tvCer = null;
        target.ivCer = null;
        target.rlCer = null;
        target.tvIdenText = null;
        target.tvIden = null;
        target.ivIden = null;
        target.rlIden = null;
        target.tvWorkText = null;
        target.tvWork = null;
        target.ivWork = null;
        target.rlWork = null;
        target.tvSwitchJobTitle = null;
        target.etCode = null;
        target.tvMustcer = null;
        target.tvMustiden = null;
        target.llCode = null;
    }
}
