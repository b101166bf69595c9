/*
 * Connects the single city-name TextView of a hot-city cell to HotCityGridViewAdapter.ViewHolder,
 * failing if the cell lacks that id. unbind drops the reference again.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class HotCityGridViewAdapter$ViewHolder$$ViewBinder<T extends HotCityGridViewAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName'");
        target.tvCityName = finder.castView(view, R.id.tv_city_name, "field 'tvCityName'");
    }

    @Override
    public void unbind(T target) {
        target.tvCityName = null;
    }
}
