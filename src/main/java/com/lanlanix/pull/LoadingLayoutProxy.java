/*
 * Passes each ILoadingLayout setter on to every LoadingLayout it holds, in the order they were
 * added. PullToRefreshBase builds a new proxy on each getLoadingLayoutProxy call, holding the
 * header, the footer or both.
 */
package com.lanlanix.pull;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** Hands the label setters on to the header, the footer or both. */
public class LoadingLayoutProxy implements ILoadingLayout {

    private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

    void addLayout(LoadingLayout layout) {
        // A null layout is skipped, so the setters need no null check.
        if (layout != null) {
            layouts.add(layout);
        }
    }

    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setPullLabel(label);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setRefreshingLabel(label);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setReleaseLabel(label);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout layout : layouts) {
            layout.setLoadingDrawable(drawable);
        }
    }
}
