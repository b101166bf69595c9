/*
 * Wires StudioGoodatActivity's fourteen bound fields to views from its layout, and attaches the
 * activity's onClick to the five clickable row containers. bind must run after the layout is set
 * so that every lookup finds its view; unbind clears those same fields. All five click listeners
 * funnel into one method that tells the rows apart by view id.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

/**
 * The type parameter lets the binder write straight into the activity's package-visible fields.
 * Subclasses of the activity work as well.
 */
public class StudioGoodatActivity$$ViewBinder<T extends com.lanlanix.studio.StudioGoodatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and the next findRequiredView overwrites it.
    View view;
    // findRequiredView throws if the id is absent from the layout. The quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.hv_studioGoodat, "field 'hvStudioGoodat'");
    target.hvStudioGoodat = finder.castView(view, R.id.hv_studioGoodat, "field 'hvStudioGoodat'");
    view = finder.findRequiredView(source, R.id.tv_dept, "field 'tvDept'");
    target.tvDept = finder.castView(view, R.id.tv_dept, "field 'tvDept'");
    // The description names both the field and the method, because this view is needed for both
    // the field and the click listener.
    view = finder.findRequiredView(source, R.id.rl_dept, "field 'rlDept' and method 'onClick'");
    target.rlDept = finder.castView(view, R.id.rl_dept, "field 'rlDept'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, then passes the rest to the
    // activity's onClick. That method picks the action from the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discase, "field 'tvDiscase'");
    target.tvDiscase = finder.castView(view, R.id.tv_discase, "field 'tvDiscase'");
    // Same pattern for the disease row: bind the container, then route its clicks to onClick.
    view = finder.findRequiredView(source, R.id.rl_discase, "field 'rlDiscase' and method 'onClick'");
    target.rlDiscase = finder.castView(view, R.id.rl_discase, "field 'rlDiscase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The group containers get no listener. The activity only toggles their visibility depending
    // on the type extra.
    view = finder.findRequiredView(source, R.id.lly_goodat_consult, "field 'llyGoodatConsult'");
    target.llyGoodatConsult = finder.castView(view, R.id.lly_goodat_consult, "field 'llyGoodatConsult'");
    view = finder.findRequiredView(source, R.id.tv_nursing, "field 'tvNursing'");
    target.tvNursing = finder.castView(view, R.id.tv_nursing, "field 'tvNursing'");
    // The nursing department row, bound and routed to onClick like the others.
    view = finder.findRequiredView(source, R.id.rl_nursing, "field 'rlNursing' and method 'onClick'");
    target.rlNursing = finder.castView(view, R.id.rl_nursing, "field 'rlNursing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nursingHos, "field 'tvNursingHos'");
    target.tvNursingHos = finder.castView(view, R.id.tv_nursingHos, "field 'tvNursingHos'");
    // The nursing institution row, bound with the same debounced forwarding to onClick.
    view = finder.findRequiredView(source, R.id.rl_nursingHos, "field 'rlNursingHos' and method 'onClick'");
    target.rlNursingHos = finder.castView(view, R.id.rl_nursingHos, "field 'rlNursingHos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_goodat_nursing, "field 'llyGoodatNursing'");
    target.llyGoodatNursing = finder.castView(view, R.id.lly_goodat_nursing, "field 'llyGoodatNursing'");
    view = finder.findRequiredView(source, R.id.tv_careHos, "field 'tvCareHos'");
    target.tvCareHos = finder.castView(view, R.id.tv_careHos, "field 'tvCareHos'");
    // The care institution row, the last clickable one, also forwarded to onClick.
    view = finder.findRequiredView(source, R.id.rl_careHos, "field 'rlCareHos' and method 'onClick'");
    target.rlCareHos = finder.castView(view, R.id.rl_careHos, "field 'rlCareHos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_goodat_care, "field 'llyGoodatCare'");
    target.llyGoodatCare = finder.castView(view, R.id.lly_goodat_care, "field 'llyGoodatCare'");
  }

  /**
   * Sets each of the fourteen fields bound above to null so the activity no longer holds view
   * references after unbinding. No listeners are removed here.
   */
  @Override
  public void unbind(T target) {
    target.hvStudioGoodat = null;
    target.tvDept = null;
    target.rlDept = null;
    target.tvDiscase = null;
    target.rlDiscase = null;
    target.llyGoodatConsult = null;
    target.tvNursing = null;
    target.rlNursing = null;
    target.tvNursingHos = null;
    target.rlNursingHos = null;
    target.llyGoodatNursing = null;
    target.tvCareHos = null;
    target.rlCareHos = null;
    target.llyGoodatCare = null;
  }
}
