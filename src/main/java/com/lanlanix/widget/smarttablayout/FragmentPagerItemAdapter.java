/*
 * Adapts a FragmentPagerItems list to FragmentPagerAdapter: getItem makes a new fragment from the
 * item at that position with the list's context, and getPageTitle returns the item's title, which
 * SmartTabLayout uses as tab text.
 */
package com.lanlanix.widget.smarttablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** Makes each page's fragment from its {@link FragmentPagerItem}; the page titles are the tab titles. */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).instantiate(pages.getContext());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
