/*
 * Shows an array of picture addresses as pages of a ViewPager, with one dot view per picture whose
 * highlight follows the selected page. After setImages(String[]) the caller must run initData to
 * rebuild the ImageViews, dots and adapter; the two-argument setImages does this itself. Playing
 * is a Runnable on a main-thread Handler that turns one page forward, wrapping to the first, and
 * reposts itself every PLAY_INTERVAL_MS while playing is true. Detaching from the window drops the
 * pending turn but keeps playing set, so attaching again resumes it.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lanlanix.dhome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The advertisement banner: pictures loaded from their addresses in a pager with one dot per
 * picture, turning to the next every few seconds while playing. A picture with a link opens it
 * in the browser when tapped.
 */
public class SlideShowView extends FrameLayout {

    /**
     * Delay in milliseconds between page turns, and before the first turn after startPlay.
     */
    private static final long PLAY_INTERVAL_MS = 5000;

    private String[] images = new String[0];
    private String[] clicks;
    /**
     * One ImageView and one dot per picture at the same index; rebuilt by initData and read by the
     * adapter and selectDot.
     */
    private final List<ImageView> imageViews = new ArrayList<ImageView>();
    private final List<View> dots = new ArrayList<View>();
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * Bound to the main looper, so page turns run on the UI thread whichever thread calls
     * startPlay.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Whether auto-play is wanted; it outlives a detach so onAttachedToWindow can restart the
     * turns.
     */
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Stopping the chain when play was stopped between posts, or when there are no pages,
            // which also keeps the modulo below from dividing by zero.
            if (playing && !imageViews.isEmpty()) {
                // Wraps past the last page: with 3 pictures, page 2 becomes (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
                handler.postDelayed(this, PLAY_INTERVAL_MS);
            }
        }
    };

    public SlideShowView(Context context) {
        super(context);
        init(context);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the pager and dot row found next are its children.
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this);
        viewPager = (ViewPager) findViewById(R.id.vp_slideshow);
        dotLayout = (LinearLayout) findViewById(R.id.ll_slideshow_dots);
        // Keeps the dot highlight in step with both swipes and automatic turns.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** The picture addresses; {@link #initData()} shows them. */
    public void setImages(String[] images) {
        // A null array becomes empty, so the loop in initData never meets null.
        this.images = images == null ? new String[0] : images;
    }

    /** The picture addresses and their links (links may be null), shown at once. */
    public void setImages(String[] images, String[] clicks) {
        setImages(images);
        this.clicks = clicks;
        initData();
    }

    /** The links of the pictures, index for index. */
    public void setclicks(String[] clicks) {
        // Only stores the links; openLink reads this field at tap time, so no rebuild is needed.
        this.clicks = clicks;
    }

    /** Builds the pages and dots from the pictures set. */
    public void initData() {
        // Clearing first keeps repeated initData calls from piling up old pages and dots.
        imageViews.clear();
        dots.clear();
        dotLayout.removeAllViews();
        Context context = getContext();
        // 6 dp in pixels: at density 2.0 a dot is 12 px wide, with 6 px of margin on each side.
        int dotSize = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.length; i++) {
            final int index = i;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A page with an empty address stays blank but still gets its dot and tap handler.
            if (!TextUtils.isEmpty(images[i])) {
                Glide.with(context).load(images[i]).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(index);
                }
            });
            imageViews.add(imageView);
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            dotLayout.addView(dot, lp);
            dots.add(dot);
        }
        // A fresh adapter makes the pager drop its old pages and build from the new list.
        viewPager.setAdapter(new SlidePagerAdapter());
        selectDot(0);
    }

    private void openLink(int index) {
        // Nothing opens without links, for an index past the end of the links, or for an empty
        // link; with 3 pictures and 2 links, tapping the third does nothing.
        if (clicks != null && index < clicks.length && !TextUtils.isEmpty(clicks[index])) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clicks[index]));
            // The view's context need not be an Activity, and starting an activity from any other
            // context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // The dot at the selected position gets the first colour and every other dot the
            // second.
            dots.get(i).setBackgroundColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Starts turning the pages. */
    public void start() {
        startPlay();
    }

    public void startPlay() {
        // Removing the pending turn first keeps two calls from running two chains at double speed.
        handler.removeCallbacks(nextPage);
        playing = true;
        handler.postDelayed(nextPage, PLAY_INTERVAL_MS);
    }

    public void stopPlay() {
        playing = false;
        // With the flag cleared, a run already under way will not repost itself.
        handler.removeCallbacks(nextPage);
    }

    /** Stops and lets go of the pictures. */
    public void destoryBitmaps() {
        stopPlay();
        for (ImageView imageView : imageViews) {
            // Only the drawables are cleared; the pages stay, so pictures come back only through
            // another initData.
            imageView.setImageDrawable(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if playing was on before the detach.
        if (playing) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No turns happen while off screen, but playing stays set.
        handler.removeCallbacks(nextPage);
    }

    private class SlidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager gets the same prebuilt ImageView each time; destroyItem removes it from
            // the container, so it can be added again.
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
