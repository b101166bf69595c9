/*
 * Makes a ListView the scrollable body of the pull-to-refresh base, which asks the two isReadyFor
 * methods whether the list sits at its top or bottom edge before a drag may pull out the header or
 * the footer. Both methods treat a missing or empty adapter as being at either edge, so an empty
 * list can always be pulled. The setters forward to the inner list that the base builds through
 * createRefreshableView.
 */
package com.lanlanix.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/** A ListView with pull down to refresh and pull up to load more. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As in the pull-to-refresh library, the list holds its loading frame as a header row, so the data starts at position 1. */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Any row above the first visible one means the list is scrolled away from its top.
        if (listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = listView.getChildAt(0);
        // At position 0 the first child's top must reach the top padding: with 8 px of padding, a
        // top of 8 is ready, while a top of -3 (partly scrolled off) is not.
        return first == null || first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = listView.getLastVisiblePosition();
        // The last adapter position must be on screen before the list counts as being at its end.
        if (last < adapter.getCount() - 1) {
            return false;
        }
        // Child indexes count from the first visible position, so with positions 12 to 20 shown
        // the last row is child 8. That child must end at or above the bottom padding edge.
        View lastChild = listView.getChildAt(last - listView.getFirstVisiblePosition());
        return lastChild != null
                && lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }
}
