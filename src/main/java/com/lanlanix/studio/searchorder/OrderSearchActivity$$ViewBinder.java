/*
 * Wires the order-search screen to its layout. bind finds eleven views by resource id in the
 * source and assigns each to the matching field of the target, from the search icon and text field
 * to the order list and main container. unbind sets the same eleven fields back to null.
 */
package com.lanlanix.studio.searchorder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class OrderSearchActivity$$ViewBinder<T extends com.lanlanix.studio.searchorder.OrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in this order and stop at the first id missing from the layout, because
   * findRequiredView raises an exception naming the field. Fields assigned before that point keep
   * their views.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivSearch = finder.castView((View) finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'"), R.id.iv_search, "field 'ivSearch'");
    target.etSearch = finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.llDelete = finder.castView((View) finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'"), R.id.ll_delete, "field 'llDelete'");
    target.llSearchview = finder.castView((View) finder.findRequiredView(source, R.id.ll_searchview, "field 'llSearchview'"), R.id.ll_searchview, "field 'llSearchview'");
    target.rlSearchUsername = finder.castView((View) finder.findRequiredView(source, R.id.rl_search_username, "field 'rlSearchUsername'"), R.id.rl_search_username, "field 'rlSearchUsername'");
    target.rlSearch = finder.castView((View) finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'"), R.id.rl_search, "field 'rlSearch'");
    target.btnFilter = finder.castView((View) finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter'"), R.id.btn_filter, "field 'btnFilter'");
    target.ivOrder = finder.castView((View) finder.findRequiredView(source, R.id.iv_order, "field 'ivOrder'"), R.id.iv_order, "field 'ivOrder'");
    target.rlHint = finder.castView((View) finder.findRequiredView(source, R.id.rl_hint, "field 'rlHint'"), R.id.rl_hint, "field 'rlHint'");
    target.lvOrder = finder.castView((View) finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'"), R.id.lv_order, "field 'lvOrder'");
    // castView converts each found View to its field's declared type, so a layout view of another
    // type fails at this point.
    target.rlMain = finder.castView((View) finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'"), R.id.rl_main, "field 'rlMain'");
  }

  /**
   * After this method the activity holds no references to these views. A field bound above but not
   * cleared here would keep its view reachable.
   */
  @Override
  public void unbind(T target) {
    target.ivSearch = null;
    target.etSearch = null;
    target.llDelete = null;
    target.llSearchview = null;
    target.rlSearchUsername = null;
    target.rlSearch = null;
    target.btnFilter = null;
    target.ivOrder = null;
    target.rlHint = null;
    target.lvOrder = null;
    target.rlMain = null;
  }
}
