/*
 * Shows adapter items in a ViewFlipper holding two item views: the visible one and the one that
 * slides in next. A main-thread Runnable posted every INTERVAL_MS binds the next item into the
 * hidden view and flips, with translate animations moving the old view up and out and the new one
 * up from below. A data change reported by the adapter rebuilds both views and starts again from
 * the first item. The started flag survives a detach, so attaching again resumes rolling.
 */
package com.lanlanix.widget.verticalBannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A one-line banner whose items (the notices) roll upward one after the other every few seconds
 * while started.
 */
public class VerticalBannerView extends ViewFlipper {

    private static final long INTERVAL_MS = 4000;
    private static final long ANIM_MS = 500;

    private BaseBannerAdapter<?> adapter;
    /**
     * Index of the item in the displayed view.
     */
    private int position;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the chain ends here; only another start posts again.
            if (started && adapter != null && adapter.getCount() > 1) {
                // With 3 items the position runs 0, 1, 2, 0.
                position = (position + 1) % adapter.getCount();
                // The child not on screen takes the next item before it slides in.
                View view = getChildAt(getDisplayedChild() == 0 ? 1 : 0);
                bind(view, position);
                showNext();
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
        init();
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Slides in from one own height below (Y from 1) to its place (Y 0).
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_MS);
        // Slides out from its place up to one own height above (Y 0 to -1).
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_MS);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setAdapter(BaseBannerAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(new BaseBannerAdapter.OnDataChangedListener() {
                @Override
                public void onChanged() {
                    showItems();
                }
            });
        }
        showItems();
    }

    private void showItems() {
        removeAllViews();
        // A rebuild always begins again at the first item.
        position = 0;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // two views take turns: the one shown and the next one rolling in
        addView(adapter.getView(this));
        addView(adapter.getView(this));
        // Only the first view is bound now; the second gets its item just before each flip.
        bind(getChildAt(0), 0);
        setDisplayedChild(0);
        // Restarting the timer makes the first roll come a full interval after the rebuild.
        if (started) {
            start();
        }
    }

    @SuppressWarnings("unchecked")
    private void bind(View view, int index) {
        // The item comes from the same adapter, so handing it back to setItem matches its type.
        BaseBannerAdapter<Object> a = (BaseBannerAdapter<Object>) adapter;
        a.setItem(view, a.getItem(index));
    }

    /** Starts rolling (nothing rolls with fewer than two items). */
    public void start() {
        // Removing the pending post first keeps two calls from running two chains.
        handler.removeCallbacks(next);
        started = true;
        handler.postDelayed(next, INTERVAL_MS);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops rolling while off screen; started stays set for the next attach.
        handler.removeCallbacks(next);
    }
}
