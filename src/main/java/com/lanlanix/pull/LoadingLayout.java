/*
 * One header or footer of PullToRefreshBase, made of a label, an optional picture and a progress
 * bar. PullToRefreshBase calls pullToRefresh, releaseToRefresh, refreshing and reset as the pull
 * moves on. The ILoadingLayout setters store the new labels and picture, and change what is on
 * screen only when the change fits the current phase. A visible progress bar marks the refreshing
 * phase.
 */
package com.lanlanix.pull;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlanix.dhome.R;

/** The header (pull from start) or footer (pull from end) of a {@link PullToRefreshBase}. */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final TextView labelView;
    private final ImageView imageView;
    private final ProgressBar progressBar;

    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    public LoadingLayout(Context context, boolean start) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_loading, this);
        labelView = (TextView) findViewById(R.id.pull_to_refresh_text);
        imageView = (ImageView) findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        // true gives the header's refresh texts; false gives the footer's load-more texts.
        pullLabel = start ? "下拉刷新" : "上拉加载更多";
        refreshingLabel = "正在加载...";
        releaseLabel = start ? "松开刷新" : "松开加载更多";
        // Sets the starting look: pull label, progress bar hidden, and the picture shown only if
        // one is set.
        reset();
    }

    public void pullToRefresh() {
        labelView.setText(pullLabel);
    }

    public void releaseToRefresh() {
        labelView.setText(releaseLabel);
    }

    public void refreshing() {
        labelView.setText(refreshingLabel);
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void reset() {
        labelView.setText(pullLabel);
        imageView.setVisibility(imageView.getDrawable() == null ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
        // While refreshing, the label shows refreshingLabel, so a new pull label waits for reset
        // or pullToRefresh.
        if (progressBar.getVisibility() != View.VISIBLE) {
            labelView.setText(label);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
        if (progressBar.getVisibility() == View.VISIBLE) {
            labelView.setText(label);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        // Only stored; it appears at the next releaseToRefresh.
        releaseLabel = label;
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // The picture stays hidden while refreshing, as refreshing hides it too; reset shows it
        // again if one is set.
        imageView.setVisibility(drawable == null || progressBar.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE);
    }
}
