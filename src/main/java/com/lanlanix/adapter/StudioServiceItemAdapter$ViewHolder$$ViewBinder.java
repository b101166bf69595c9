/*
 * Connects each of the ten annotated fields of the StudioServiceItemAdapter row holder to the view
 * with the matching id inside a row layout, and later releases them. bind is reached through
 * ButterKnife.bind in the holder's constructor, once per newly inflated row, and unbind clears
 * every field that bind set.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class StudioServiceItemAdapter$ViewHolder$$ViewBinder<T extends StudioServiceItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so a missing view is reported at bind time rather than as a later null dereference.
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_itemNum, "field 'tvItemNum'");
    target.tvItemNum = finder.castView(view, R.id.tv_itemNum, "field 'tvItemNum'");
    view = finder.findRequiredView(source, R.id.tv_itemTitle, "field 'tvItemTitle'");
    target.tvItemTitle = finder.castView(view, R.id.tv_itemTitle, "field 'tvItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_itemPrice, "field 'tvItemPrice'");
    target.tvItemPrice = finder.castView(view, R.id.tv_itemPrice, "field 'tvItemPrice'");
    view = finder.findRequiredView(source, R.id.iv_item1, "field 'ivItem1'");
    target.ivItem1 = finder.castView(view, R.id.iv_item1, "field 'ivItem1'");
    view = finder.findRequiredView(source, R.id.tv_item1, "field 'tvItem1'");
    target.tvItem1 = finder.castView(view, R.id.tv_item1, "field 'tvItem1'");
    view = finder.findRequiredView(source, R.id.iv_item2, "field 'ivItem2'");
    target.ivItem2 = finder.castView(view, R.id.iv_item2, "field 'ivItem2'");
    view = finder.findRequiredView(source, R.id.tv_item2, "field 'tvItem2'");
    target.tvItem2 = finder.castView(view, R.id.tv_item2, "field 'tvItem2'");
    view = finder.findRequiredView(source, R.id.iv_item3, "field 'ivItem3'");
    target.ivItem3 = finder.castView(view, R.id.iv_item3, "field 'ivItem3'");
    view = finder.findRequiredView(source, R.id.tv_item3, "field 'tvItem3'");
    target.tvItem3 = finder.castView(view, R.id.tv_item3, "field 'tvItem3'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the holder stop referencing the inflated row views once it is
    // unbound.
    target.tvItemNum = null;
    target.tvItemTitle = null;
    target.tvItemPrice = null;
    target.ivItem1 = null;
    target.tvItem1 = null;
    target.ivItem2 = null;
    target.tvItem2 = null;
    target.ivItem3 = null;
    target.tvItem3 = null;
    target.tvStatus = null;
  }
}
