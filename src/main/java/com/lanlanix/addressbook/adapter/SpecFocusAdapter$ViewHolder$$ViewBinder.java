/*
 * Connects the fields of SpecFocusAdapter.ViewHolder to the views in a buyer row. ButterKnife
 * finds this class by its name when the holder's constructor calls ButterKnife.bind, then runs
 * bind. bind looks up each id in the source view and casts the result to the field's type, and
 * unbind sets the same fields back to null.
 */
package com.lanlanix.addressbook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class SpecFocusAdapter$ViewHolder$$ViewBinder<T extends SpecFocusAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is absent from the row, and the error message
        // reports the quoted field name. A layout missing any of these ids therefore fails at bind
        // time rather than later with a null field.
        target.catalog = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.catalog, "field 'catalog'"), R.id.catalog, "field 'catalog'");
        target.rlZm = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_zm, "field 'rlZm'"), R.id.rl_zm, "field 'rlZm'");
        target.ivFace = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'"), R.id.iv_face, "field 'ivFace'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.ivYellowIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_yellow_icon, "field 'ivYellowIcon'"), R.id.iv_yellow_icon, "field 'ivYellowIcon'");
        target.ivCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'"), R.id.iv_check, "field 'ivCheck'");
        target.llRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root, "field 'llRoot'");
    }

    /**
     * Clears the seven fields that bind set, dropping the references to the row's views.
     */
    @Override public void unbind(T target) {
        target.catalog = null;
        target.rlZm = null;
        target.ivFace = null;
        target.tvName = null;
        target.ivYellowIcon = null;
        target.ivCheck = null;
        target.llRoot = null;
    }
}
