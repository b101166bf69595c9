/*
 * Copies five views out of an inflated search result row into a SearchResultAdapter.ViewHolder,
 * and clears them again. bind fills the holder's fields from a view root, and unbind drops those
 * references.
 */
package com.lanlanix.duser.professorService.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class SearchResultAdapter$ViewHolder$$ViewBinder<T extends SearchResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout without this id fails here with the quoted field
    // name in the message instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_head_photo, "field 'ivHeadPhoto'");
    target.ivHeadPhoto = finder.castView(view, R.id.iv_head_photo, "field 'ivHeadPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_jobTitle, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_jobTitle, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
    target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
    view = finder.findRequiredView(source, R.id.tv_goodAtDiscase, "field 'tvGoodAtDiscase'");
    target.tvGoodAtDiscase = finder.castView(view, R.id.tv_goodAtDiscase, "field 'tvGoodAtDiscase'");
  }

  @Override public void unbind(T target) {
    // Nulling every field lets the holder stop referring to the row's views once it is unbound.
    target.ivHeadPhoto = null;
    target.tvName = null;
    target.tvJobTitle = null;
    target.tvHospital = null;
    target.tvGoodAtDiscase = null;
  }
}
