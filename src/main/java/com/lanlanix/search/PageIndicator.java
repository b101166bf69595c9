package com.lanlanix.search;

import android.support.v4.view.ViewPager;

/**
 * An indicator bound to a ViewPager that follows its page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    /**
     * This binds the pager as setViewPager(view) does and also starts on initialPosition.
     */
    public void setViewPager(ViewPager view, int initialPosition);

    public void notifyDataSetChanged();

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);


}
