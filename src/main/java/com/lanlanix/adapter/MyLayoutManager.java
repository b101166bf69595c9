/*
 * Measures a RecyclerView to fit its content by measuring every item in turn instead of only those
 * on screen. Along the layout orientation the item sizes, margins included, are added up; across
 * it, the first item's size is used. An EXACTLY spec on either axis replaces the computed size
 * with the parent's. For example, a vertical list of three 100x50 px items with 4 px top and
 * bottom margins measures 100 px wide and 174 px tall.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import sj.mblog.L;

public class MyLayoutManager extends LinearLayoutManager {


    /**
     * Scratch array that measureChild fills with the last measured width and height; onMeasure
     * reads it right after each call.
     */
    private int childSize[] = new int[2];


    public MyLayoutManager(Context context) {

        super(context);

    }

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {

        super(context, orientation, reverseLayout);

    }

    public MyLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // With no items the loop does not run and both sizes stay 0 unless a spec is EXACTLY.
        for (int i = 0; i < getItemCount(); i++) {
            // Under UNSPECIFIED the size argument i is ignored. Each pass measures item i, so the
            // total is the sum of the item sizes. For example, 5 rows of 120 px give
            // 600 px.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // In horizontal mode widths are summed and the height comes from item 0; vertical mode
            // swaps the two roles.
            if (getOrientation() == HORIZONTAL) {
                width = width + childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height = height + childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // EXACTLY replaces the summed width with the parent's size; AT_MOST and UNSPECIFIED keep
        // the sum even when it is larger than the AT_MOST limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }


        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }


    /**
     * Gets the view for a position from the recycler, measures it against the given specs minus
     * this manager's padding and the child's LayoutParams, then writes its size plus margins into
     * measuredDimension.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            // measures the child at the given position
            final View view = recycler.getViewForPosition(position);
            if (view != null) {
                final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

                view.measure(childWidthSpec, childHeightSpec);

                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                // Returning the view to the recycler lets the later layout pass reuse it rather
                // than create another.
                recycler.recycleView(view);
            }
        }catch (Exception e){
            L.i("Error",e.toString(),e);
        }
    }

}
