/*
 * Connects UserAddAddressActivity's header and list fields to their layout views, then releases
 * them. bind looks up each required view in source by id and casts it to the field's type; unbind
 * nulls the same two fields so the activity no longer holds the views.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UserAddAddressActivity$$ViewBinder<T extends UserAddAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is absent, so the layout
        // must contain both ids before bind runs.
        target.hvAddressAdd = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_address_add, "field 'hvAddressAdd'"), R.id.hv_address_add, "field 'hvAddressAdd'");
        target.lvAddressAdd = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_address_add, "field 'lvAddressAdd'"), R.id.lv_address_add, "field 'lvAddressAdd'");
    }

    @Override
    public void unbind(T target) {
        // Only the references are dropped; the views and any adapter on the list are left alone.
        target.hvAddressAdd = null;
        target.lvAddressAdd = null;
    }
}
