/*
 * Connects the four view fields of SelectContactsActivity to their layout views by id, and clears
 * them again. bind finds each required view in source through the finder and casts it to the
 * field's type. The quoted field text goes into the finder's error if the id is missing.
 */
package com.lanlanix.addressbook.lable;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

public class SelectContactsActivity$$ViewBinder<T extends SelectContactsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.hvSelect = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_select, "field 'hvSelect'"), R.id.hv_select, "field 'hvSelect'");
        target.edDesName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edDesName, "field 'edDesName'"), R.id.edDesName, "field 'edDesName'");
        target.lvUser = (InnerListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_user, "field 'lvUser'"), R.id.lv_user, "field 'lvUser'");
        target.etSearch = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all four fields drops the activity's view references; bind must run again
        // before they are used.
        target.hvSelect = null;
        target.edDesName = null;
        target.lvUser = null;
        target.etSearch = null;
    }
}
