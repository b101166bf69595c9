/*
 * Recomputes the two shades' visibility after every layout and scroll change, and once when
 * setParam hands over the views; until setParam has run, the update returns at once, so the shades
 * keep whatever visibility the layout gave them.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The scrolling strip of news channel tabs. The shade at either end shows while more tabs lie
 * beyond that end.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private View content;
    private ImageView leftShade;
    private ImageView rightShade;
    private ImageView addButton;
    private View column;
    private int screenWidth;
    private Activity activity;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The tab row, the two end shades, the add button and the strip's container. */
    public void setParam(Activity activity, int screenWidth, View content, ImageView leftShade,
                         ImageView rightShade, ImageView addButton, View column) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.content = content;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        this.addButton = addButton;
        this.column = column;
        updateShades();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShades();
    }

    private void updateShades() {
        if (content == null || leftShade == null || rightShade == null) {
            return;
        }
        // Before the first layout the strip's own width is 0, so the screen width given to
        // setParam is used instead.
        int visibleWidth = getWidth() > 0 ? getWidth() : screenWidth;
        // How far the row can scroll: a 900 px row in a 600 px strip gives 300, so the right shade
        // shows while scrollX is below 300.
        int hidden = content.getWidth() - visibleWidth;
        leftShade.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
        // If the row fits, hidden is 0 or less and the right shade stays gone whatever the scroll
        // position.
        rightShade.setVisibility(hidden > 0 && getScrollX() < hidden ? View.VISIBLE : View.GONE);
    }
}
