package com.lanlanix.studio;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.pull.PullToRefreshListView;

/**
 * What the screens' tests read and tap: the text a view shows, a tap on a shown text (menus,
 * popups, dialogs), the first view of a kind, the rows of a pull-to-refresh list once loaded, and a
 * pull-up on such a list.
 */
public final class Views {
    private Views() {
    }

    /** All the text a view shows, its children's included. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return all.toString();
    }

    /** Taps the view showing exactly this text (or its parent, when the text itself takes no taps). */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick() || ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drags a pull-to-refresh list up from its end, as a finger loading the next page does. */
    public static void pullUp(View list) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 500, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 50, 500 - 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** Taps a button of OnClickFastListener, which drops a tap within 500 ms of the one before, on any button. */
    public static void tapFast(View button) throws InterruptedException {
        Thread.sleep(600);
        button.performClick();
    }

    /** The first view of this kind in the tree, or null. */
    public static <T extends View> T first(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of the pull-to-refresh view with this id, laid out once it holds rows beside its header and footer. */
    public static ListView rows(Activity activity, int id) throws Exception {
        ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        CoreBackend.idleUntil(20, () -> count(list) > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The rows a list shows, without its header and footer views. */
    public static int count(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
