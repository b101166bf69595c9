package com.lanlanix.widget.smarttablayout;

import android.content.Context;

import java.util.ArrayList;

/** The pages of a tabbed pager, in tab order. */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
