/*
 * Replaces XBanner (com.stx.xhb.xbanner, not served by Maven Central). Working replacement,
 * written from the app's calls: a paging banner over the images the caller names. setData gives
 * the models (image addresses) and optional tips; the banner makes one ImageView a page and asks
 * the XBannerAdapter to load each (loadBanner with the page's position in the models). A row of
 * dots (and the tip, if any) shows the page in view. A tap on a page goes to the
 * OnItemClickListener with its position; startAutoPlay turns to the next page every 5 s (after the
 * last comes the first), stopAutoPlay stops it, and a finger on the banner holds it.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private static final int AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    private final TextView tipView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;

    private final List<String> models = new ArrayList<>();
    private final List<String> tips = new ArrayList<>();
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener onItemClickListener;
    private boolean autoPlay;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = models.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Autoplay here jumps from the last page straight back to the first without a
                // slide (next is 0, so smooth scrolling is off), and a swipe stops at either end;
                // XBanner itself pages round without end.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        // Without a tip the dots stand in the middle.
        bottom.setGravity(Gravity.CENTER);
        int pad = dp(6);
        bottom.setPadding(pad * 2, pad, pad * 2, pad);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, bottomParams);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setSingleLine(true);
        tipView.setVisibility(GONE);
        bottom.addView(tipView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams pointsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pointsParams.gravity = Gravity.CENTER_VERTICAL;
        bottom.addView(pointLayout, pointsParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    private int dp(int value) {
        return Math.round(value * density);
    }

    /** The XBannerAdapter that loads each page's image. */
    public void setmAdapter(XBannerAdapter adapter) {
        this.bannerAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setPageTransformer(Transformer transformer) {
        viewPager.setPageTransformer(true, transformer.getPageTransformer());
    }

    /**
     * The banner's pages: one a model (the caller's image address), with an optional tip text for
     * each (null: none). The banner starts again at the first page.
     */
    public void setData(List<String> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips.clear();
        if (tips != null) {
            this.tips.addAll(tips);
        }
        tipView.setVisibility(this.tips.isEmpty() ? GONE : VISIBLE);

        pointLayout.removeAllViews();
        if (this.models.size() > 1) {
            for (int i = 0; i < this.models.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                pointLayout.addView(point, params);
            }
        }
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0, false);
        showPosition(0);
        if (autoPlay) {
            startAutoPlay();
        }
    }

    private void showPosition(int position) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            pointLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
        if (position < tips.size()) {
            tipView.setText(tips.get(position));
        }
    }

    public void startAutoPlay() {
        autoPlay = true;
        handler.removeCallbacks(autoPlayTask);
        if (models.size() > 1) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(autoPlayTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoPlay) {
                    startAutoPlay();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            startAutoPlay();
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
