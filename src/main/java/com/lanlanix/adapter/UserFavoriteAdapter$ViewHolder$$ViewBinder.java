/*
 * Connects a favorite-service row's holder to its eight views. bind finds each id in the source
 * and assigns the view, cast to the matching field's type, to the target holder, and unbind nulls
 * the same eight fields. The holder's constructor reaches bind through ButterKnife.bind.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserFavoriteAdapter$ViewHolder$$ViewBinder<T extends UserFavoriteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with the quoted field name if the id is missing from
        // the source, so the row layout must contain all eight ids.
        view = finder.findRequiredView(source, R.id.iv_service_avatar, "field 'ivServiceAvatar'");
        target.ivServiceAvatar = finder.castView(view, R.id.iv_service_avatar, "field 'ivServiceAvatar'");
        view = finder.findRequiredView(source, R.id.tv_service_name, "field 'tvServiceName'");
        target.tvServiceName = finder.castView(view, R.id.tv_service_name, "field 'tvServiceName'");
        view = finder.findRequiredView(source, R.id.tv_service_price, "field 'tvServicePrice'");
        target.tvServicePrice = finder.castView(view, R.id.tv_service_price, "field 'tvServicePrice'");
        view = finder.findRequiredView(source, R.id.tv_service_sold_num, "field 'tvServiceSoldNum'");
        target.tvServiceSoldNum = finder.castView(view, R.id.tv_service_sold_num, "field 'tvServiceSoldNum'");
        view = finder.findRequiredView(source, R.id.tv_service_studio_name, "field 'tvServiceStudioName'");
        target.tvServiceStudioName = finder.castView(view, R.id.tv_service_studio_name, "field 'tvServiceStudioName'");
        view = finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'");
        // castView assigns to the field's declared type, which for tvServiceType is ImageView, so
        // the view behind tv_service_type must be an ImageView.
        target.tvServiceType = finder.castView(view, R.id.tv_service_type, "field 'tvServiceType'");
        view = finder.findRequiredView(source, R.id.tv_service_dept, "field 'tvServiceDept'");
        target.tvServiceDept = finder.castView(view, R.id.tv_service_dept, "field 'tvServiceDept'");
        view = finder.findRequiredView(source, R.id.tv_service_title, "field 'tvServiceTitle'");
        target.tvServiceTitle = finder.castView(view, R.id.tv_service_title, "field 'tvServiceTitle'");
    }

    /**
     * Nulls every field set in bind, releasing the holder's references to the row views.
     */
    @Override public void unbind(T target) {
        target.ivServiceAvatar = null;
        target.tvServiceName = null;
        target.tvServicePrice = null;
        target.tvServiceSoldNum = null;
        target.tvServiceStudioName = null;
        target.tvServiceType = null;
        target.tvServiceDept = null;
        target.tvServiceTitle = null;
    }
}
