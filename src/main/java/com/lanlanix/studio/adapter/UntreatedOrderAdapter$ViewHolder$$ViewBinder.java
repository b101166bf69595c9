/*
 * Copies the row widgets of an order list item into the matching fields of a holder, and clears
 * them again. bind looks up each id in the source through the ButterKnife finder, and unbind sets
 * the same seven fields to null, so the holder drops its view references.
 */
package com.lanlanix.studio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UntreatedOrderAdapter$ViewHolder$$ViewBinder<T extends UntreatedOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, and castView uses the same description if the view can't be cast to the field's
    // type.
    target.ivFace = finder.castView((View) finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'"), R.id.iv_face, "field 'ivFace'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvCancle = finder.castView((View) finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'"), R.id.tv_cancle, "field 'tvCancle'");
    target.tvContents = finder.castView((View) finder.findRequiredView(source, R.id.tv_contents, "field 'tvContents'"), R.id.tv_contents, "field 'tvContents'");
    target.tvSource = finder.castView((View) finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'"), R.id.tv_source, "field 'tvSource'");
    target.tvDeal = finder.castView((View) finder.findRequiredView(source, R.id.tv_deal, "field 'tvDeal'"), R.id.tv_deal, "field 'tvDeal'");
  }

  @Override public void unbind(T target) {
    target.ivFace = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvCancle = null;
    target.tvContents = null;
    target.tvSource = null;
    target.tvDeal = null;
  }
}
