/*
 * Wraps RatingBar with five stars and whole-star steps, which each constructor sets through init,
 * and adapts the platform's rating listener to a one-argument callback.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** Five stars to give a score of whole stars; the listener hears each score the user gives. */
public class JackRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public JackRatingBar(Context context) {
        super(context);
        init();
    }

    public JackRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setNumStars(5);
        // A step of 1.0 rounds every rating to a whole number, such as 3.0.
        setStepSize(1.0f);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        // A null listener clears the platform listener instead of wrapping null. fromUser is not
        // checked, so every change the platform reports reaches the listener.
        setOnRatingBarChangeListener(listener == null ? null : new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onRatingChange(rating);
            }
        });
    }
}
