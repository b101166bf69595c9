/*
 * Binds the views of a user main screen to fields of a UserMainActivity and routes clicks on four
 * tab containers to that activity's single onClick method. bind must run after the activity's
 * layout is in place, since every lookup goes through the finder against source. unbind clears the
 * same eighteen fields afterward. The two methods share no state apart from the target's fields.
 */
package com.lanlanix.dhome;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.widget.UserMainActivityHeaderView;

/**
 * The type parameter lets the same binder fill any subclass of UserMainActivity, because it only
 * writes fields declared on that class.
 */
public class UserMainActivity$$ViewBinder<T extends UserMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; each findRequiredView result is kept here only until castView
        // assigns it to its field, or until a listener is attached to it.
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // text names the field in that failure message, so a layout missing any of these ids stops
        // binding at that view.
        view = (View) finder.findRequiredView(source, R.id.mahv_header, "field 'mahvHeader'");
        target.mahvHeader = (UserMainActivityHeaderView) finder.castView(view, R.id.mahv_header, "field 'mahvHeader'");
        view = (View) finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
        target.flContent = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'flContent'");
        view = (View) finder.findRequiredView(source, R.id.iv_index, "field 'ivIndex'");
        target.ivIndex = (ImageView) finder.castView(view, R.id.iv_index, "field 'ivIndex'");
        view = (View) finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
        target.tvIndex = (TextView) finder.castView(view, R.id.tv_index, "field 'tvIndex'");
        // The description mentions both the field and onClick because this one view is stored and
        // also made clickable; the icon and text inside it get no listener of their own.
        view = (View) finder.findRequiredView(source, R.id.fl_index, "field 'flIndex' and method 'onClick'");
        target.flIndex = (FrameLayout) finder.castView(view, R.id.fl_index, "field 'flIndex'");
        // The debouncing listener drops rapid repeat taps, so a double tap on a tab reaches
        // onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four tab containers call this same method, so onClick must tell them apart
                // by the id of v, for example R.id.fl_doctor versus R.id.fl_message.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_doctor, "field 'ivDoctor'");
        target.ivDoctor = (ImageView) finder.castView(view, R.id.iv_doctor, "field 'ivDoctor'");
        view = (View) finder.findRequiredView(source, R.id.tv_doctor, "field 'tvDoctor'");
        target.tvDoctor = (TextView) finder.castView(view, R.id.tv_doctor, "field 'tvDoctor'");
        view = (View) finder.findRequiredView(source, R.id.fl_doctor, "field 'flDoctor' and method 'onClick'");
        target.flDoctor = (FrameLayout) finder.castView(view, R.id.fl_doctor, "field 'flDoctor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage'");
        target.ivMessage = (ImageView) finder.castView(view, R.id.iv_message, "field 'ivMessage'");
        view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
        target.tvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'tvMessage'");
        view = (View) finder.findRequiredView(source, R.id.fl_message, "field 'flMessage' and method 'onClick'");
        target.flMessage = (FrameLayout) finder.castView(view, R.id.fl_message, "field 'flMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_self, "field 'ivSelf'");
        target.ivSelf = (ImageView) finder.castView(view, R.id.iv_self, "field 'ivSelf'");
        view = (View) finder.findRequiredView(source, R.id.tv_self, "field 'tvSelf'");
        target.tvSelf = (TextView) finder.castView(view, R.id.tv_self, "field 'tvSelf'");
        // Looked up separately from the self icon, so the activity can show or hide this reminder
        // marker without touching the tab icon.
        view = (View) finder.findRequiredView(source, R.id.iv_remind_self, "field 'ivRemindSelf'");
        target.ivRemindSelf = (ImageView) finder.castView(view, R.id.iv_remind_self, "field 'ivRemindSelf'");
        view = (View) finder.findRequiredView(source, R.id.fl_self, "field 'flSelf' and method 'onClick'");
        target.flSelf = (FrameLayout) finder.castView(view, R.id.fl_self, "field 'flSelf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Unlike the four tab containers, this container is bound as a field only, with no click
        // listener attached here.
        view = (View) finder.findRequiredView(source, R.id.fl_menu, "field 'flMenu'");
        target.flMenu = (FrameLayout) finder.castView(view, R.id.fl_menu, "field 'flMenu'");
        // Bound as a Button, so the castView below fails if the layout declares something else at
        // this id.
        view = (View) finder.findRequiredView(source, R.id.bt_unread_num, "field 'bt_unread_num'");
        target.bt_unread_num = (Button) finder.castView(view, R.id.bt_unread_num, "field 'bt_unread_num'");
        view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    }

    /**
     * Run only after bind, since it clears exactly the fields bind set.
     */
    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to the bound views; code that reads
        // these fields after unbind sees null.
        target.mahvHeader = null;
        target.flContent = null;
        target.ivIndex = null;
        target.tvIndex = null;
        target.flIndex = null;
        target.ivDoctor = null;
        target.tvDoctor = null;
        target.flDoctor = null;
        target.ivMessage = null;
        target.tvMessage = null;
        target.flMessage = null;
        target.ivSelf = null;
        target.tvSelf = null;
        target.ivRemindSelf = null;
        target.flSelf = null;
        target.flMenu = null;
        target.bt_unread_num = null;
        target.rlRoot = null;
    }
}
