/*
 * Connects UserSelectAddressActivity's header and list fields to the views with matching ids: bind
 * finds each required view in source and casts it to the field's type, and unbind sets both fields
 * to null.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UserSelectAddressActivity$$ViewBinder<T extends UserSelectAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here with the quoted field description.
        view = (View) finder.findRequiredView(source, R.id.hv_address_select, "field 'hvAddressSelect'");
        target.hvAddressSelect = (HeaderView) finder.castView(view, R.id.hv_address_select, "field 'hvAddressSelect'");
        view = (View) finder.findRequiredView(source, R.id.lv_address_select, "field 'lvAddressSelect'");
        target.lvAddressSelect = (ListView) finder.castView(view, R.id.lv_address_select, "field 'lvAddressSelect'");
    }

    @Override
    public void unbind(T target) {
        target.hvAddressSelect = null;
        target.lvAddressSelect = null;
    }
}
