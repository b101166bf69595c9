/*
 * Fills the view fields of an EditServiceItemActivity and hooks up its click handler, then clears
 * those fields again. bind looks up each required view by id in source, casts it to the field's
 * declared type and assigns it. For the five clickable containers, the same found view also gets a
 * listener that forwards to target.onClick. unbind sets every one of the fourteen fields that bind
 * assigned back to null. bind has to run after the layout holding these ids is in place, because a
 * missing required view makes the lookup fail, and the error message quotes the field name.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

//TODO 该类是编译时通过 Java Annotation Processor Tool 自动生成。请不要在此添加更改代码。
public class EditServiceItemActivity$$ViewBinder<T extends EditServiceItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.hvEditServiceItem = finder.castView((View) finder.findRequiredView(source, R.id.hv_edit_serviceItem, "field 'hvEditServiceItem'"), R.id.hv_edit_serviceItem, "field 'hvEditServiceItem'");
    target.tvServiceItemName = finder.castView((View) finder.findRequiredView(source, R.id.tv_ServiceItemName, "field 'tvServiceItemName'"), R.id.tv_ServiceItemName, "field 'tvServiceItemName'");
    // One local is reused for each clickable container, so the very instance stored in the field
    // is the one that receives the listener.
    View view;
    view = finder.findRequiredView(source, R.id.rl_ServiceItemName, "field 'rlServiceItemName' and method 'onClick'");
    target.rlServiceItemName = finder.castView(view, R.id.rl_ServiceItemName, "field 'rlServiceItemName'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick, which tells the containers apart by view id.
        target.onClick(v);
      }
    });
    target.etTreatFee = finder.castView((View) finder.findRequiredView(source, R.id.et_treat_fee, "field 'etTreatFee'"), R.id.et_treat_fee, "field 'etTreatFee'");
    view = finder.findRequiredView(source, R.id.rl_treat_fee, "field 'rlTreatFee' and method 'onClick'");
    target.rlTreatFee = finder.castView(view, R.id.rl_treat_fee, "field 'rlTreatFee'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivItem1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_item1, "field 'ivItem1'"), R.id.iv_item1, "field 'ivItem1'");
    target.tvItem1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_item1, "field 'tvItem1'"), R.id.tv_item1, "field 'tvItem1'");
    view = finder.findRequiredView(source, R.id.rly_serviceItem1, "field 'rlyServiceItem1' and method 'onClick'");
    target.rlyServiceItem1 = finder.castView(view, R.id.rly_serviceItem1, "field 'rlyServiceItem1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivItem2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_item2, "field 'ivItem2'"), R.id.iv_item2, "field 'ivItem2'");
    target.tvItem2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_item2, "field 'tvItem2'"), R.id.tv_item2, "field 'tvItem2'");
    view = finder.findRequiredView(source, R.id.rly_serviceItem2, "field 'rlyServiceItem2' and method 'onClick'");
    target.rlyServiceItem2 = finder.castView(view, R.id.rly_serviceItem2, "field 'rlyServiceItem2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivItem3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_item3, "field 'ivItem3'"), R.id.iv_item3, "field 'ivItem3'");
    target.tvItem3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_item3, "field 'tvItem3'"), R.id.tv_item3, "field 'tvItem3'");
    view = finder.findRequiredView(source, R.id.rly_serviceItem3, "field 'rlyServiceItem3' and method 'onClick'");
    target.rlyServiceItem3 = finder.castView(view, R.id.rly_serviceItem3, "field 'rlyServiceItem3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners already set on the views stay attached.
   */
  @Override
  public void unbind(T target) {
    target.hvEditServiceItem = null;
    target.tvServiceItemName = null;
    target.rlServiceItemName = null;
    target.etTreatFee = null;
    target.rlTreatFee = null;
    target.ivItem1 = null;
    target.tvItem1 = null;
    target.rlyServiceItem1 = null;
    target.ivItem2 = null;
    target.tvItem2 = null;
    target.rlyServiceItem2 = null;
    target.ivItem3 = null;
    target.tvItem3 = null;
    target.rlyServiceItem3 = null;
  }
}
