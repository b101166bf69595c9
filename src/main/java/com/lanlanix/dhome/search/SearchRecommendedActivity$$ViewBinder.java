/*
 * Wires the search screen's three view fields to views found by resource id in the given source,
 * and sets them back to null on unbind. bind must run before the activity uses svSearch, lvResoult
 * or etSearch, because ButterKnife's findRequiredView fails when an id is absent from the layout.
 */
package com.lanlanix.dhome.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.search.SearchView;

public class SearchRecommendedActivity$$ViewBinder<T extends SearchRecommendedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one local view is reused for each lookup, and each lookup is followed by a cast to
        // the field's declared type.
        view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
        target.svSearch = finder.castView(view, R.id.sv_search, "field 'svSearch'");
        view = finder.findRequiredView(source, R.id.lv_resoult, "field 'lvResoult'");
        target.lvResoult = finder.castView(view, R.id.lv_resoult, "field 'lvResoult'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    }

    @Override
    public void unbind(T target) {
        target.svSearch = null;
        target.lvResoult = null;
        target.etSearch = null;
    }
}
