/*
 * Binds the views of one consultation-record row to its ViewHolder fields. ViewHolder's
 * constructor calls ButterKnife.bind, which runs bind with the row view. bind finds each id and
 * casts it to the field's type. unbind clears all ten fields again.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class MemberConsultRecordAdapter$ViewHolder$$ViewBinder<T extends MemberConsultRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if the row layout lacks an id. So every
   * field is non-null once bind returns, and getView can use them without checks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_doc1, "field 'tvDoc1'");
    target.tvDoc1 = finder.castView(view, R.id.tv_doc1, "field 'tvDoc1'");
    view = finder.findRequiredView(source, R.id.tv_doc, "field 'tvDoc'");
    target.tvDoc = finder.castView(view, R.id.tv_doc, "field 'tvDoc'");
    view = finder.findRequiredView(source, R.id.tv_doc2, "field 'tvDoc2'");
    target.tvDoc2 = finder.castView(view, R.id.tv_doc2, "field 'tvDoc2'");
    view = finder.findRequiredView(source, R.id.tv_docnum, "field 'tvDocnum'");
    target.tvDocnum = finder.castView(view, R.id.tv_docnum, "field 'tvDocnum'");
    view = finder.findRequiredView(source, R.id.ll_group, "field 'llGroup'");
    target.llGroup = finder.castView(view, R.id.ll_group, "field 'llGroup'");
  }

  /**
   * Sets each holder field back to null. No one can use this holder's views after unbind until it
   * is bound again.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.ivType = null;
    target.tvType = null;
    target.tvDescription = null;
    target.tvDoc1 = null;
    target.tvDoc = null;
    target.tvDoc2 = null;
    target.tvDocnum = null;
    target.llGroup = null;
  }
}
