/*
 * Connects the four views of one notice row to the fields of EvaluationNoticeAdapter.ViewHolder.
 * bind fills those fields from a row view, and unbind clears them again.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class EvaluationNoticeAdapter$ViewHolder$$ViewBinder<T extends EvaluationNoticeAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each line looks up a required view by id in source and casts it to the field's type.
    // ButterKnife fails with an error naming the field if the layout lacks that id.
    target.tvTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'"));
    target.llType = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_type, "field 'llType'"), R.id.ll_type, "field 'llType'"));
    target.tvMessageContent = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_message_content, "field 'tvMessageContent'"), R.id.tv_message_content, "field 'tvMessageContent'"));
    target.tvButton = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_button, "field 'tvButton'"), R.id.tv_button, "field 'tvButton'"));
  }

  @Override
  public void unbind(T target)
  {
    target.tvTime = null;
    target.llType = null;
    target.tvMessageContent = null;
    target.tvButton = null;
  }
}
