/*
 * Connects the header, search row and create button of StudioCreateOrSearchActivity to its fields,
 * and gives the search row and the create button a debounced click listener forwarding to
 * target.onClick. unbind clears the same three fields.
 */
package com.lanlanix.studio;

import android.view.View;

import com.lanlanix.dhome.R;

public class StudioCreateOrSearchActivity$$ViewBinder<T extends com.lanlanix.studio.StudioCreateOrSearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hv_studio, "field 'hvStudio'");
        target.hvStudio = finder.castView(view, R.id.hv_studio, "field 'hvStudio'");
        // Named for both field and method because this row also receives the click listener.
        view = finder.findRequiredView(source, R.id.ll_studio_search, "field 'llStudioSearch' and method 'onClick'");
        target.llStudioSearch = finder.castView(view, R.id.ll_studio_search, "field 'llStudioSearch'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        // The create button shares the single onClick with the search row; the activity separates
        // them by view id.
        view = finder.findRequiredView(source, R.id.btn_create_studio, "field 'btnCreateStudio' and method 'onClick'");
        target.btnCreateStudio = finder.castView(view, R.id.btn_create_studio, "field 'btnCreateStudio'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
    }

    @Override public void unbind(T target) {
        target.hvStudio = null;
        target.llStudioSearch = null;
        target.btnCreateStudio = null;
    }
}
