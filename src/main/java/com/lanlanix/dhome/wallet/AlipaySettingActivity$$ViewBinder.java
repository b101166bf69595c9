/*
 * Copies six views from a layout into AlipaySettingActivity's fields and clears them again. bind
 * finds each view by id in source through the Finder, then casts it to the field's type; unbind
 * nulls exactly the fields bind set.
 */
package com.lanlanix.dhome.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class AlipaySettingActivity$$ViewBinder<T extends AlipaySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain all six views; castView reports the same description when the view does not fit the
    // field's type.
    view = finder.findRequiredView(source, R.id.hv_alisetting, "field 'hvAlisetting'");
    target.hvAlisetting = finder.castView(view, R.id.hv_alisetting, "field 'hvAlisetting'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.et_channelAccountId, "field 'etChannelAccountId'");
    target.etChannelAccountId = finder.castView(view, R.id.et_channelAccountId, "field 'etChannelAccountId'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'");
    target.cbCheck = finder.castView(view, R.id.cb_check, "field 'cbCheck'");
  }

  /**
   * Dropping these references lets the views be collected once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.hvAlisetting = null;
    target.tvName = null;
    target.etName = null;
    target.tvAccount = null;
    target.etChannelAccountId = null;
    target.cbCheck = null;
  }
}
