/*
 * Connects each of the seven view fields of ChatShareServiceMessageProvider.ViewHolder to the view
 * with the matching id in an inflated item layout, and clears them again. ButterKnife.bind in the
 * holder's constructor finds this class by the holder's name and calls bind. unbind undoes that.
 */
package com.lanlanix.RongIM;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.lanlanix.dhome.R;

public class ChatShareServiceMessageProvider$ViewHolder$$ViewBinder<T extends ChatShareServiceMessageProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the layout, and the description
        // string names the field in the error. castView then casts the found view to the field's
        // type.
        target.ivPortrait = (SelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'"), R.id.iv_portrait, "field 'ivPortrait'");
        target.ivAuthentication = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'"), R.id.iv_authentication, "field 'ivAuthentication'");
        target.rlyHead = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_head, "field 'rlyHead'"), R.id.rly_head, "field 'rlyHead'");
        target.tvServiceType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'"), R.id.tv_service_type, "field 'tvServiceType'");
        target.tvServiceName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_name, "field 'tvServiceName'"), R.id.tv_service_name, "field 'tvServiceName'");
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.vBg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.v_bg, "field 'vBg'"), R.id.v_bg, "field 'vBg'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the holder's references to the views.
        target.ivPortrait = null;
        target.ivAuthentication = null;
        target.rlyHead = null;
        target.tvServiceType = null;
        target.tvServiceName = null;
        target.tvPrice = null;
        target.vBg = null;
    }
}
