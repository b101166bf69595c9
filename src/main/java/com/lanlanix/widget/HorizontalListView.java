package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The horizontally scrolling list of the photo strips; the gallery library's list under the app's name. */
public class HorizontalListView extends cn.finalteam.galleryfinal.widget.HorizontalListView {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
