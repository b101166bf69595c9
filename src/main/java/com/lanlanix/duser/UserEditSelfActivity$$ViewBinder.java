/*
 * Binds the profile-editing screen's views into UserEditSelfActivity fields and sends clicks on
 * the name, birthday and sex rows to the target's onClick. unbind sets every bound field back to
 * null.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.widget.HeaderView;

public class UserEditSelfActivity$$ViewBinder<T extends UserEditSelfActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.hvUserEditSelf = (HeaderView) finder.castView((View)finder.findRequiredView(source, R.id.hv_UserEditSelf, "field 'hvUserEditSelf'"), R.id.hv_UserEditSelf,"field 'hvUserEditSelf'");
        target.tvUserEditSelfName = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_UserEditSelf_name, "field 'tvUserEditSelfName'"), R.id.tv_UserEditSelf_name,"field 'tvUserEditSelfName'");
        // One local view is reused for each clickable row: it is found once, cast into its field,
        // and then given the click listener.
        View view;
        // The description names both the field and the method, so a missing view is reported
        // against both of its uses.
        view = (View) finder.findRequiredView(source, R.id.rl_UserEditSelf_name, "field 'rlUserEditSelfName' and method 'onClick'");
        target.rlUserEditSelfName = (RelativeLayout) finder.castView(view, R.id.rl_UserEditSelf_name,"field 'rlUserEditSelfName'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks and passes a single
        // click to target.onClick with the row view, whose id onClick switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvUserEditSelfBrithday = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_UserEditSelf_brithday, "field 'tvUserEditSelfBrithday'"), R.id.tv_UserEditSelf_brithday,"field 'tvUserEditSelfBrithday'");
        view = (View) finder.findRequiredView(source, R.id.rl_UserEditSelf_brithday, "field 'rlUserEditSelfBrithday' and method 'onClick'");
        target.rlUserEditSelfBrithday = (RelativeLayout) finder.castView(view, R.id.rl_UserEditSelf_brithday,"field 'rlUserEditSelfBrithday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvUserEditSelfSex = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_UserEditSelf_sex, "field 'tvUserEditSelfSex'"), R.id.tv_UserEditSelf_sex,"field 'tvUserEditSelfSex'");
        view = (View) finder.findRequiredView(source, R.id.rl_UserEditSelf_sex, "field 'rlUserEditSelfSex' and method 'onClick'");
        target.rlUserEditSelfSex = (RelativeLayout) finder.castView(view, R.id.rl_UserEditSelf_sex,"field 'rlUserEditSelfSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The pull-to-refresh scroll view is bound as a plain field, with no listener.
        target.svRefreshEditself = (PullToRefreshScrollView) finder.castView((View)finder.findRequiredView(source, R.id.sv_refresh_editself, "field 'svRefreshEditself'"), R.id.sv_refresh_editself,"field 'svRefreshEditself'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to their
        // views.
        target.hvUserEditSelf = null;
        target.tvUserEditSelfName = null;
        target.rlUserEditSelfName = null;
        target.tvUserEditSelfBrithday = null;
        target.rlUserEditSelfBrithday = null;
        target.tvUserEditSelfSex = null;
        target.rlUserEditSelfSex = null;
        target.svRefreshEditself = null;
    }
}
