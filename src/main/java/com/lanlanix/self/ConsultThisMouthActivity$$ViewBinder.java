/*
 * Binds the two views of ConsultThisMouthActivity. bind finds each required view by id in source
 * and casts it into the matching field, passing the field name for the error raised when a view is
 * missing. unbind sets both fields back to null.
 */
package com.lanlanix.self;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class ConsultThisMouthActivity$$ViewBinder<T extends ConsultThisMouthActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.hvConsultThisMouth = finder.castView(finder.findRequiredView(source, R.id.hv_consult_this_mouth, "field 'hvConsultThisMouth'"), R.id.hv_consult_this_mouth, "field 'hvConsultThisMouth'");
        target.lvConsultThisMouth = finder.castView(finder.findRequiredView(source, R.id.lv_consult_this_mouth, "field 'lvConsultThisMouth'"), R.id.lv_consult_this_mouth, "field 'lvConsultThisMouth'");
    }
    @Override
    public void unbind(T target) {
        target.hvConsultThisMouth = null;
        target.lvConsultThisMouth = null;
    }
}
