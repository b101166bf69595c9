/*
 * Connects the title, type and popularity TextViews of a news row to IndexNewsAdapter.ViewHolder.
 * bind looks up each required id in source and casts the view to the field's type. unbind clears
 * all three fields, so the holder no longer refers to the row.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class IndexNewsAdapter$ViewHolder$$ViewBinder<T extends IndexNewsAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'");
        target.tvNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'tvNewsTitle'");
        view = finder.findRequiredView(source, R.id.tv_news_type, "field 'tvNewsType'");
        target.tvNewsType = finder.castView(view, R.id.tv_news_type, "field 'tvNewsType'");
        // tv_news_linenum holds the count that IndexNewsAdapter labels as popularity.
        view = finder.findRequiredView(source, R.id.tv_news_linenum, "field 'tvNewsLinenum'");
        target.tvNewsLinenum = finder.castView(view, R.id.tv_news_linenum, "field 'tvNewsLinenum'");
    }

    @Override
    public void unbind(T target) {
        target.tvNewsTitle = null;
        target.tvNewsType = null;
        target.tvNewsLinenum = null;
    }
}
