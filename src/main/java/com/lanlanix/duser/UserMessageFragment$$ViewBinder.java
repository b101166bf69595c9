package com.lanlanix.duser;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

public class UserMessageFragment$$ViewBinder<T extends UserMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
    target.rl_search = finder.castView(view, R.id.rl_search, "field 'rl_search'");
    view = finder.findRequiredView(source, R.id.lv_message_list, "field 'lv_message_list'");
    target.lv_message_list = finder.castView(view, R.id.lv_message_list, "field 'lv_message_list'");
  }

  /**
   * Clears both view references.
   */
  @Override public void unbind(T target) {
    target.rl_search = null;
    target.lv_message_list = null;
  }
}
