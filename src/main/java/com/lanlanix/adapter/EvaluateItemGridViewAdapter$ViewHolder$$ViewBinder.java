/*
 * ButterKnife view binder for the grid adapter's ViewHolder. bind looks up R.id.tv_evaluate_item
 * in the row as a required view and casts it into tvEvaluateItem, and unbind clears that field
 * again.
 */
package com.lanlanix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.EvaluateItemTextView;

public class EvaluateItemGridViewAdapter$ViewHolder$$ViewBinder<T extends EvaluateItemGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvEvaluateItem = (EvaluateItemTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_evaluate_item, "field 'tvEvaluateItem'"), R.id.tv_evaluate_item, "field 'tvEvaluateItem'");
    }

    @Override
    public void unbind(T target) {
        target.tvEvaluateItem = null;
    }
}
