/*
 * Fills the five fields of a group-header holder (month, year, content, amount and the state
 * image) from a header row view. getGroupView can then set the text and icon without repeated
 * lookups. unbind nulls the same fields, and a missing id or a wrong view type fails the bind with
 * an exception naming the field.
 */
package com.lanlanix.dhome.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

// Generated code from Butter Knife. Do not modify!
public class GrossIncomeActivity$MyAdapter$ViewHolderP$$ViewBinder<T extends com.lanlanix.dhome.wallet.GrossIncomeActivity.MyAdapter.ViewHolderP> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = (TextView) finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = (TextView) finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // The adapter swaps this image's background between two drawables, depending on whether the
    // group is expanded.
    view = finder.findRequiredView(source, R.id.tv_iv, "field 'tv_iv'");
    target.tv_iv = (ImageView) finder.castView(view, R.id.tv_iv, "field 'tv_iv'");
  }

  @Override public void unbind(T target) {
    target.tvMonth = null;
    target.tvYear = null;
    target.tvContent = null;
    target.tvMoney = null;
    target.tv_iv = null;
  }
}
