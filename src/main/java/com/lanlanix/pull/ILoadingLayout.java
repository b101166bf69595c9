package com.lanlanix.pull;

import android.graphics.drawable.Drawable;

/** The texts and picture that a pull-to-refresh header or footer shows. */
public interface ILoadingLayout {

    /** Text while the user pulls but has not pulled far enough. */
    void setPullLabel(CharSequence pullLabel);

    /** Text while the list refreshes or loads more. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Text once the user has pulled far enough that letting go refreshes. */
    void setReleaseLabel(CharSequence releaseLabel);

    /** Picture beside the text; null shows none. */
    void setLoadingDrawable(Drawable drawable);
}
