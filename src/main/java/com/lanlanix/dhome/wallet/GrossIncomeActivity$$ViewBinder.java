/*
 * Looks up the header view and the expandable income list in the activity's layout by id and
 * stores them in the activity's hvGross and lvIncome fields; unbind clears both. A missing id or a
 * view of the wrong type makes bind fail with an exception that names the field.
 */
package com.lanlanix.dhome.wallet;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

// Generated code from Butter Knife. Do not modify!
public class GrossIncomeActivity$$ViewBinder<T extends com.lanlanix.dhome.wallet.GrossIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_gross, "field 'hvGross'");
    target.hvGross = (HeaderView) finder.castView(view, R.id.hv_gross, "field 'hvGross'");
    view = finder.findRequiredView(source, R.id.lv_income, "field 'lvIncome'");
    target.lvIncome = (ExpandableListView) finder.castView(view, R.id.lv_income, "field 'lvIncome'");
  }

  @Override public void unbind(T target) {
    target.hvGross = null;
    target.lvIncome = null;
  }
}
