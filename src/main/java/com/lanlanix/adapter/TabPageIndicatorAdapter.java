/*
 * Gives the tab pager one fragment per position from the caller's list, in list order; the list is
 * kept by reference, not copied.
 */
package com.lanlanix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the news tabs: one fragment per tab, in tab order.
 */
public class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> fragments;

    public TabPageIndicatorAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this when it needs a page; the fragment is taken from the list, not
        // created here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
