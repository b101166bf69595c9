/*
 * Binds the eight view fields of the address-editing screen and clears them again. bind looks up
 * each id in the source through the ButterKnife finder and casts the view to the field's type. It
 * must run before the activity touches any of these fields, and after unbind they are all null.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UserEditAddressActivity$$ViewBinder<T extends UserEditAddressActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string passed with each id is the text the finder reports if the view is
        // missing or has the wrong type.
        target.hvAddressEdit = (HeaderView) finder.castView((View)finder.findRequiredView(source, R.id.hv_address_edit, "field 'hvAddressEdit'"), R.id.hv_address_edit,"field 'hvAddressEdit'");
        target.etEditName = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_edit_name, "field 'etEditName'"), R.id.et_edit_name,"field 'etEditName'");
        target.etEditPhone = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_edit_phone, "field 'etEditPhone'"), R.id.et_edit_phone,"field 'etEditPhone'");
        target.tvProvince = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'"), R.id.tv_province,"field 'tvProvince'");
        target.tvCity = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city,"field 'tvCity'");
        target.tvCountry = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'"), R.id.tv_country,"field 'tvCountry'");
        // The RelativeLayout field rlEditArea is looked up under the et_edit_area id, the same id
        // the activity's @Bind annotation uses for it.
        target.rlEditArea = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.et_edit_area, "field 'rlEditArea'"), R.id.et_edit_area,"field 'rlEditArea'");
        target.etEditAddress = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_edit_address, "field 'etEditAddress'"), R.id.et_edit_address,"field 'etEditAddress'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the target's references to the views, so the activity no longer
        // holds the view hierarchy after unbinding.
        target.hvAddressEdit = null;
        target.etEditName = null;
        target.etEditPhone = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvCountry = null;
        target.rlEditArea = null;
        target.etEditAddress = null;
    }
}
