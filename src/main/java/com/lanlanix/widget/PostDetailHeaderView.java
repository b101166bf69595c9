package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The title bar of the post detail screen: a {@link HeaderView} whose title the screen sets. */
public class PostDetailHeaderView extends HeaderView {

    public PostDetailHeaderView(Context context) {
        super(context);
    }

    public PostDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        setHtext(text);
    }
}
