package com.lanlanix.widget.smarttablayout;

import android.content.Context;
import android.support.v4.app.Fragment;

/** One page of a tabbed pager: the tab's title and the fragment class to show under it. */
public class FragmentPagerItem {

    private final CharSequence title;
    private final Class<? extends Fragment> fragmentClass;

    private FragmentPagerItem(CharSequence title, Class<? extends Fragment> fragmentClass) {
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> fragmentClass) {
        return new FragmentPagerItem(title, fragmentClass);
    }

    public CharSequence getTitle() {
        return title;
    }

    public Fragment instantiate(Context context) {
        return Fragment.instantiate(context, fragmentClass.getName());
    }
}
